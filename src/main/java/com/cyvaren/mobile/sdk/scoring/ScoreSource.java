package com.cyvaren.mobile.sdk.scoring;

/**
 * Input of ExtractionModule.provideScore; no member is read yet.
 */
public class ScoreSource {
}
