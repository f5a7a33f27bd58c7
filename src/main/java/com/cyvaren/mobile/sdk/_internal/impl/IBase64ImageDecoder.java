/*
 * Interface with no methods; Base64DecoderImpl is the implementation in this package.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public interface IBase64ImageDecoder {
}
