/*
 * Fills a CheckExtractActivity's injected fields from four providers. injectMembers first sets the
 * three fields the base extract activity needs, through that class's own injector, and then sets
 * the check extractor. Each provider is asked for a value once per injectMembers call. The static
 * inject_extractor lets other code set just that one field without building the whole injector.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckExtractActivity_MembersInjector implements MembersInjector<CheckExtractActivity> {
    private final Provider<IImageStorage> imageStorageProvider;

    private final Provider<ButtonsBarView> buttonsBarViewProvider;

    private final Provider<ImageParamsStore> imageParamsStoreProvider;

    private final Provider<CheckExtractor> extractorProvider;

    /**
     * The constructor arguments are positional and must stay in the same order as the create
     * method, because both take four providers in an identical sequence.
     */
    public CheckExtractActivity_MembersInjector(Provider<IImageStorage> imageStorageProvider, Provider<ButtonsBarView> buttonsBarViewProvider, Provider<ImageParamsStore> imageParamsStoreProvider, Provider<CheckExtractor> extractorProvider) {
        this.imageStorageProvider = imageStorageProvider;
        this.buttonsBarViewProvider = buttonsBarViewProvider;
        this.imageParamsStoreProvider = imageParamsStoreProvider;
        this.extractorProvider = extractorProvider;
    }

    public static MembersInjector<CheckExtractActivity> create(Provider<IImageStorage> imageStorageProvider, Provider<ButtonsBarView> buttonsBarViewProvider, Provider<ImageParamsStore> imageParamsStoreProvider, Provider<CheckExtractor> extractorProvider) {
        return new CheckExtractActivity_MembersInjector(imageStorageProvider, buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
    }

    @Override
    public void injectMembers(CheckExtractActivity instance) {
                // The base-class fields are set first, mirroring the order of the class hierarchy.
                // The subclass field follows at the end.
                ExtractActivity_MembersInjector.inject_imageStore(instance, imageStorageProvider.get());
                ExtractActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarViewProvider.get());
                ExtractActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStoreProvider.get());
                inject_extractor(instance, extractorProvider.get());
    }

    /**
     * Direct field assignment only works because extractor has package access. Making the field
     * private would break this method.
     */
    public static void inject_extractor(CheckExtractActivity instance, CheckExtractor extractor) {
        instance.extractor = extractor;
    }
}
