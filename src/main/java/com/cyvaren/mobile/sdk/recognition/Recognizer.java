package com.cyvaren.mobile.sdk.recognition;

/**
 * Input of ExtractionBundle; no member is read yet.
 */
public class Recognizer {
}
