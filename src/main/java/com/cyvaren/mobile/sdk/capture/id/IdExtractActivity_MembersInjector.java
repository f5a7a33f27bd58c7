/*
 * Fills the injectable fields of an existing IdExtractActivity using one value from each of four
 * providers. The three fields that come from the parent extract activity are set through
 * ExtractActivity_MembersInjector's static helpers, and only the extractor field is assigned by
 * this class itself. Values are drawn from the providers when injectMembers runs, not when the
 * injector is constructed.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdExtractActivity_MembersInjector implements MembersInjector<IdExtractActivity> {
    private final Provider<IImageStorage> imageStoreProvider;
    private final Provider<ButtonsBarView> buttonsBarViewProvider;
    private final Provider<ImageParamsStore> imageParamsStoreProvider;
    private final Provider<IdExtractor> extractorProvider;

    public IdExtractActivity_MembersInjector(Provider<IImageStorage> imageStoreProvider,
                                             Provider<ButtonsBarView> buttonsBarViewProvider,
                                             Provider<ImageParamsStore> imageParamsStoreProvider,
                                             Provider<IdExtractor> extractorProvider) {
        this.imageStoreProvider = imageStoreProvider;
        this.buttonsBarViewProvider = buttonsBarViewProvider;
        this.imageParamsStoreProvider = imageParamsStoreProvider;
        this.extractorProvider = extractorProvider;
    }

    /**
     * Each of the four providers has a distinct type, so passing them out of order fails to
     * compile rather than putting a value in the wrong field.
     */
    public static MembersInjector<IdExtractActivity> create(Provider<IImageStorage> imageStoreProvider,
                                                            Provider<ButtonsBarView> buttonsBarViewProvider,
                                                            Provider<ImageParamsStore> imageParamsStoreProvider,
                                                            Provider<IdExtractor> extractorProvider) {
        return new IdExtractActivity_MembersInjector(
                imageStoreProvider, buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
    }

    @Override
    public void injectMembers(IdExtractActivity instance) {

        // The inherited fields are populated first, in the order image store, buttons bar view,
        // image params store. The extractor is set last.
        ExtractActivity_MembersInjector.inject_imageStore(instance, imageStoreProvider.get());

        ExtractActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarViewProvider.get());

        ExtractActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStoreProvider.get());

        inject_extractor(instance, extractorProvider.get());
    }

    public static void inject_extractor(IdExtractActivity instance, IdExtractor extractor) {
        // This is a direct field write, so extractor must stay visible to this package. Making
        // that field private would break this assignment.
        instance.extractor = extractor;
    }
}
