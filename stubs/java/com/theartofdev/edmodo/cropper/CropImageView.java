// Stand-in for the image cropper's CropImageView: only its Guidelines enum;
// the stand-in's crop has no screen, so no view.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** Guidelines mode. */
    public enum Guidelines {
        ON
    }
}
