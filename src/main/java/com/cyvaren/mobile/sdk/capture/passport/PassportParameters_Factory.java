/*
 * Builds a PassportParameters by creating it with its no-argument constructor, then setting its
 * extraction, look-and-feel and processing parameters through the static setters on
 * PassportParameters_MembersInjector. Each get() call reads all three providers again.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportParameters_Factory implements Factory<PassportParameters> {
	private final Provider<ExtractionParameters> extractionParametersProvider;
	private final Provider<LookAndFeelParameters> lookAndFeelParametersProvider;
	private final Provider<ProcessingParameters> processingParametersProvider;

	public PassportParameters_Factory(
			Provider<ExtractionParameters> extractionParametersProvider,
			Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
			Provider<ProcessingParameters> processingParametersProvider) {
		this.extractionParametersProvider = extractionParametersProvider;
		this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
		this.processingParametersProvider = processingParametersProvider;
	}

	@Override
	public PassportParameters get() {
		// The three groups are set after construction in the order extraction, look-and-feel,
		// processing, so the object is incomplete until get() returns.
		PassportParameters instance = newInstance();
		PassportParameters_MembersInjector.injectExtractionParameters(instance, this.extractionParametersProvider.get());
		PassportParameters_MembersInjector.injectLookAndFeelParameters(instance, this.lookAndFeelParametersProvider.get());
		PassportParameters_MembersInjector.injectProcessingParameters(instance, this.processingParametersProvider.get());
		return instance;
	}

	/**
	 * Same as the constructor; providers must be passed in the order extraction, look-and-feel,
	 * processing, since their types differ only in the parameter class.
	 */
	public static PassportParameters_Factory create(
			Provider<ExtractionParameters> extractionParametersProvider,
			Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
			Provider<ProcessingParameters> processingParametersProvider) {
		return new PassportParameters_Factory(extractionParametersProvider,
				lookAndFeelParametersProvider, processingParametersProvider);
	}

	/**
	 * Returns a bare instance with none of the three groups set by this factory.
	 */
	public static PassportParameters newInstance() {
		return new PassportParameters();
	}
}
