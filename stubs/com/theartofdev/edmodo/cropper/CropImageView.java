// Stand-in for the image cropper library's view, written for this app: only the guideline modes
// that EditAdFragment names.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
