package com.cyvaren.kmc.klo.logistics.data;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One side of a sheet, holding the images taken of it. A new page is a FRONT page with no images.
 */
public class Page {
	public enum Side { FRONT, BACK }

	private final String pageID = UUID.randomUUID().toString();
	private final List<Image> images = new ArrayList<Image>();
	private Side side = Side.FRONT;
	private String documentID;
	private String sheetID;

	public String getPageID() {
		return pageID;
	}

	public Side getSide() {
		return side;
	}

	public void setSide(Side side) {
		this.side = side;
	}

	/** The index of the newest image, or -1 when the page has none. */
	public int getCurrentImageIndex() {
		return images.size() - 1;
	}

	public String getDocumentID() {
		return documentID;
	}

	public String getSheetID() {
		return sheetID;
	}

	public List<Image> getImages() {
		return images;
	}

	public void addImage(Image image) {
		if (image == null)
			throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
		images.add(image);
	}

	/** Removes the image with this ID; an ID not on the page changes nothing. */
	public void removeImage(String imageID) {
		for (int i = 0; i < images.size(); i++)
			if (images.get(i).getImageID().equals(imageID)) {
				images.remove(i);
				return;
			}
	}
}
