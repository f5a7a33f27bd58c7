package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.view.ProgressOverlayView;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;

import javax.inject.Inject;

/**
 * Base of the extract screens: once resumed, sends the stored image named by the extra
 * CaptureActivity.IMAGE_ID to the screen's extractor, off the main thread and with a progress
 * overlay shown, and ends with the T that the extractor answers (extra CaptureActivity.RESULT) or
 * with its error (CaptureActivity.ERROR). A screen is started with its IParameters in the extra
 * CaptureActivity.PARAMETERS.
 */
public abstract class ExtractActivity<T> extends Activity {

    /** What an extract screen hands its images to. */
    public abstract static class Extractor {
        private ExtractActivity<?> activity;

        public abstract void extract(Image image);

        /** Sends the images to the server and ends the screen with the answer the deserializers read. */
        protected void extract(IExtractionServer server, String url, Deserializer deserializer,
                               IExceptionResponseDeserializer exceptionDeserializer, Image... images) {
            String json;
            try {
                json = server.extract(url, images);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Exception error = exceptionDeserializer.deserialize(json);
            activity.done(error == null ? deserializer.deserialize(activity, json) : null, error);
        }

        /** The one of the three that the extraction type chooses; RTTI by default. */
        protected static <X> X choose(ExtractionParameters parameters, X rtti, X kta, X onDevice) {
            ExtractionParameters.ExtractionType type = parameters == null ? null : parameters.getExtractionType();
            return type == ExtractionParameters.ExtractionType.KTA ? kta : type == ExtractionParameters.ExtractionType.ON_DEVICE ? onDevice : rtti;
        }
    }

    /** Reads a server's answer into the screen's response. */
    public interface Deserializer {
        Serializable deserialize(Context context, String json);
    }

    @Inject
    IImageStorage imageStore;

    @Inject
    ButtonsBarView buttonsBarView;

    @Inject
    ImageParamsStore imageParamsStore;

    private Extractor extractor;
    private boolean started;

    protected IParameters getParameters(Bundle savedInstanceState) {
        return CaptureActivity.parameters(this, savedInstanceState);
    }

    protected void setExtract(Extractor extractor) {
        this.extractor = extractor;
        extractor.activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (started || !hasImage()) {
            return;
        }
        started = true;
        ProgressOverlayView progress = new ProgressOverlayView(this);
        setContentView(progress);
        progress.showProgressBar(0x80000000);
        new Thread(() -> {
            try {
                extract(getImageByBitmapId(getIntent().getStringExtra(CaptureActivity.IMAGE_ID)));
            } catch (RuntimeException e) {
                done(null, e);
            }
        }).start();
    }

    /** Whether the image to extract is named yet: an extract screen is started with it. */
    protected boolean hasImage() {
        return true;
    }

    protected void extract(Image image) {
        extractor.extract(image);
    }

    /** The stored image of this id; KMC_UI_INVALID_IMAGES when none is stored. */
    protected Image getImageByBitmapId(String id) {
        Bitmap bitmap = imageStore.getImage(id);
        if (bitmap == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_IMAGES);
        }
        return new Image(bitmap);
    }

    private void done(Serializable response, Exception error) {
        runOnUiThread(() -> {
            setResult(error == null ? RESULT_OK : RESULT_CANCELED,
                    new Intent().putExtra(error == null ? CaptureActivity.RESULT : CaptureActivity.ERROR, error == null ? response : error));
            finish();
        });
    }
}
