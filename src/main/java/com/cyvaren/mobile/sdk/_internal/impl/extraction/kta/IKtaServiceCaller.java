/*
 * Interface for calling the KTA service; it declares no methods.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

public interface IKtaServiceCaller {
}
