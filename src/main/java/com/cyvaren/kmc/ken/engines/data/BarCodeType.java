package com.cyvaren.kmc.ken.engines.data;

/**
 * Barcode kinds a quick extraction looks for. The names are those JavaScript passes.
 */
public enum BarCodeType {
	PDF_417,
	QR_CODE,
	DATA_MATRIX,
	AZTEC,
	CODE_39,
	CODE_128
}
