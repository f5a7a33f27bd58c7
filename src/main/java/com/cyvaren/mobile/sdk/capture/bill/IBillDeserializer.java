/*
 * Narrows the extract screen's deserializer so that a bill answer comes back typed as a Bill.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.model.Bill;

public interface IBillDeserializer extends ExtractActivity.Deserializer {
    @Override
    Bill deserialize(Context context, String json);
}
