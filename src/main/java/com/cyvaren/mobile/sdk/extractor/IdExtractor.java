package com.cyvaren.mobile.sdk.extractor;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

/**
 * An ID extractor of the on-device graph; it is the IIdExtractor that the on-device extraction server takes.
 */
public interface IdExtractor extends IIdExtractor {
}
