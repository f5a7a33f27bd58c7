package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;

/**
 * Base of the extract screens: sends a captured image to the screen's extractor, which answers
 * with a T. A screen is started with its IParameters in the extra CaptureActivity.PARAMETERS.
 */
public abstract class ExtractActivity<T> extends Activity {

    /** What an extract screen hands its images to. */
    public interface Extractor {
        void extract(Image image);
    }

    @Inject
    IImageStorage imageStore;

    @Inject
    ButtonsBarView buttonsBarView;

    @Inject
    ImageParamsStore imageParamsStore;

    private Extractor extractor;

    protected IParameters getParameters(Bundle savedInstanceState) {
        return CaptureActivity.parameters(this, savedInstanceState);
    }

    protected void setExtract(Extractor extractor) {
        this.extractor = extractor;
    }

    protected void extract(Image image) {
        extractor.extract(image);
    }

    /** The stored image of this id. */
    protected Image getImageByBitmapId(String id) {
        return new Image(imageStore.getImage(id));
    }
}
