/*
 * Runs check extraction on a captured image, with an optional stored image of the other side.
 * onCreate injects the extractor, hands it the check parameters and registers it with the base
 * activity. extract then picks the one-image or two-image call from those parameters.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import javax.inject.Inject;

public class CheckExtractActivity extends ExtractActivity<CheckExtractorResponse> {
    @Inject
    CheckExtractor extractor;

    private CheckParameters parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the base-class fields set by the injector are
        // already filled when the base setup runs.
        Injector.getInjector(this).inject(this);

        super.onCreate(savedInstanceState);

        parameters = (CheckParameters) getParameters(savedInstanceState);
        extractor.setParameters(parameters);
        setExtract(extractor);
    }

    @Override
    protected void extract(Image image) {
        // Without parameters or a reverse-side result, only the current image is sent.
        if (parameters == null || parameters.reverseSideCheck == null) {
            extractor.extract(image);
        } else if (CheckSide.FRONT.equals(parameters.side)) {
            extractor.extract(image, getImageByBitmapId(
                    parameters.reverseSideCheck.processedImageId));
        } else {
            extractor.extract(getImageByBitmapId(parameters.reverseSideCheck.processedImageId),
                    image);
        }
    }
}
