/*
 * Fills the injected fields of a PassportExtractActivity from four stored providers. Each
 * injectMembers call fetches one value from every provider. It sets the three fields declared by
 * the base extraction activity through ExtractActivity_MembersInjector's static setters, then the
 * extractor through inject_extractor. The constructor and create only keep the providers, and
 * nothing is fetched until injectMembers runs.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassportExtractActivity_MembersInjector
		implements
			MembersInjector<PassportExtractActivity> {
	private final Provider<IImageStorage> imageStorageProvider;
	private final Provider<ButtonsBarView> buttonsBarViewProvider;
	private final Provider<ImageParamsStore> imageParamsStoreProvider;
	private final Provider<PassportExtractor> extractorProvider;

	public PassportExtractActivity_MembersInjector(
			Provider<IImageStorage> imageStorageProvider,
			Provider<ButtonsBarView> buttonsBarViewProvider,
			Provider<ImageParamsStore> imageParamsStoreProvider,
			Provider<PassportExtractor> extractorProvider) {
		this.imageStorageProvider = imageStorageProvider;
		this.buttonsBarViewProvider = buttonsBarViewProvider;
		this.imageParamsStoreProvider = imageParamsStoreProvider;
		this.extractorProvider = extractorProvider;
	}

	public static MembersInjector<PassportExtractActivity> create(
			Provider<IImageStorage> imageStorageProvider,
			Provider<ButtonsBarView> buttonsBarViewProvider,
			Provider<ImageParamsStore> imageParamsStoreProvider,
			Provider<PassportExtractor> extractorProvider) {
		return new PassportExtractActivity_MembersInjector(imageStorageProvider,
				buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
	}

	@Override
	public void injectMembers(PassportExtractActivity instance) {
		// Base-class fields are filled first, in the same order the providers were passed to the
		// constructor.
		ExtractActivity_MembersInjector.inject_imageStore(instance,
				this.imageStorageProvider.get());
		ExtractActivity_MembersInjector.inject_buttonsBarView(instance,
				this.buttonsBarViewProvider.get());
		ExtractActivity_MembersInjector.inject_imageParamsStore(instance,
				this.imageParamsStoreProvider.get());
		inject_extractor(instance, this.extractorProvider.get());
	}

	/**
	 * Assigns the package-visible field directly, which works because this class shares the
	 * activity's package.
	 */
	public static void inject_extractor(PassportExtractActivity instance,
			PassportExtractor extractor) {
		instance.extractor = extractor;
	}
}
