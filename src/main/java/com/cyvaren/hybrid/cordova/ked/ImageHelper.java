/*
 * Converts engine Image objects to Base64 strings or raw encoded bytes, and turns Base64 input
 * into a new registered image. getBase64FromImage uses the in-memory bitmap first and falls back
 * to the file path, and both routes end in bitmapToBase64, which always produces JPEG at quality
 * 50. getBlobFromImage either reads the stored file as it is or has the Image encode itself into
 * its file buffer using its mime type, DPI and colour. getImageFromBase64 adds the decoded image
 * to the ImageArray singleton and returns that array's JSON.
 */
package com.cyvaren.hybrid.cordova.ked;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.Image.ImageFileRep;
import com.cyvaren.kmc.ken.engines.data.Image.ImageMimeType;
import com.cyvaren.kmc.ken.engines.data.Image.ImageRep;
import com.cyvaren.kmc.ken.engines.data.Image.OutputColor;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

public class ImageHelper
{

	
	/**
	 * Retrieves an image as a Base64 String. If no image, return null
	 * 
	 * @param image Image
	 * @return String Base 64 Representation of the Image
	 */
	public static String getBase64FromImage(Image image)
	{
		// The bitmap wins over the file path: an image holding both is encoded from memory.
		if (image != null && image.getImageBitmap() != null)
		{
			Image tmpImage = new Image(image.getImageBitmap());
			return bitmapToBase64(tmpImage.getImageBitmap(), tmpImage.getImageMimeType());
		}
		else if (image != null && image.getImageFilePath() != null && !image.getImageFilePath().isEmpty())
		{
			try{
				// A path containing ".tif" is loaded through the engine's own reader, because
				// BitmapFactory is not used for that case; every other path is decoded with
				// BitmapFactory.
				if (image.getImageFilePath().contains(".tif"))
				{
					ErrorInfo err = image.imageReadFromFile();
					// The error's code is compared with the ordinal of KMC_SUCCESS; any other
					// result returns null.
					if(err.getErr() == ErrorInfo.KMC_SUCCESS.ordinal())
					{
						Image img = new Image(image.getImageBitmap()); 
						return bitmapToBase64(img.getImageBitmap(), Image.ImageMimeType.MIMETYPE_JPEG);
					}
					return null;
				}
				else
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;

					return bitmapToBase64(BitmapFactory.decodeFile(image.getImageFilePath(), options), Image.ImageMimeType.MIMETYPE_JPEG);
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
		return null;
	}

	
	/**
	 * Returns base 64 string from bitmap
	 * 
	 * @param bitmap
	 * 			Bitmap image
	 * @param mimeType
	 * 			Image format (not used; the output is always JPEG)
	 * 
	 * @return String Base64 String
	 */
	private static String bitmapToBase64(Bitmap bitmap, ImageMimeType mimeType)
	{
		if (bitmap != null)
		{
			// The mimeType argument is ignored, so the output is always JPEG at quality 50.
			CompressFormat imageFormat = Bitmap.CompressFormat.JPEG;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(imageFormat, 50, baos);

			return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
		}

		return null;
	}
	
	public static byte[] getBlobFromImage(Image image){
		Image tmpImage = null;
		
		// 200 is the DPI passed to the encoder whenever the image carries none.
		int imageDPI = 200;
		
		if(image.getImageDPI()!=null)
			imageDPI = image.getImageDPI();
		
		ImageMimeType imageMimeType = image.getImageMimeType();
		OutputColor imageOutputColor = image.getImageOutputColor();
		ImageFileRep imageFileRep = image.getImageFileRep();
		
		// && binds tighter than ||, so this reads as: the path is non-empty, or the image is
		// file-stored and its representation is not IMAGE_REP_BOTH.
		if((image.getImageFilePath() != null && !image.getImageFilePath().isEmpty()) || imageFileRep == ImageFileRep.FILE_STORED && image.getImageRepresentation() !=ImageRep.IMAGE_REP_BOTH )
		{
			File file = new File(image.getImageFilePath());
			// The array is sized to the file length and filled with a single read call.
			int size = (int) file.length();
			byte[] bytes = new byte[size];
	
			try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
				buf.read(bytes, 0, bytes.length);
				return bytes;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
		{
			// For an image held both ways with a buffered file, an existing buffer is returned
			// directly; otherwise only the bitmap is copied into a new Image for encoding.
			if(image.getImageRepresentation() == ImageRep.IMAGE_REP_BOTH && imageFileRep == ImageFileRep.FILE_BUFFERED)
			{
				if(image.getImageFileBuffer() != null)
				{
					ByteBuffer buffer = image.getImageFileBuffer();
					byte[] bytes = new byte[buffer.capacity()];
				    buffer.get(bytes);

				    return bytes;
				}
				else if(image.getImageBitmap() != null)
				{
					tmpImage = new Image();
					tmpImage.setImageBitmap(image.getImageBitmap());				
				}
			}
			else
				tmpImage = image;
			
			try
			{
				ErrorInfo err;
				
				String imageMetaData = image.getImageMetaData();
				// An unknown mime type is encoded as TIFF only when metadata is present; otherwise
				// the original mime type is kept.
				if(imageMimeType == ImageMimeType.MIMETYPE_UNKNOWN && imageMetaData != null && !imageMetaData.isEmpty())
					tmpImage.setImageMimeType(ImageMimeType.MIMETYPE_TIFF);
				else
					tmpImage.setImageMimeType(imageMimeType);
				
				tmpImage.setImageDPI(imageDPI);
				tmpImage.setImageOutputColor(imageOutputColor);
				
				// Encoding fills the Image's file buffer; only on KMC_SUCCESS are its capacity
				// bytes copied out, and any other result returns null.
				err = tmpImage.imageWriteToFileBuffer();
				
				if(err == ErrorInfo.KMC_SUCCESS)
				{
					ByteBuffer buffer = tmpImage.getImageFileBuffer();
					byte[] bytes = new byte[buffer.capacity()];
				    buffer.get(bytes);

				    return bytes;
				}
			}catch (KmcRuntimeException ex)	{
				ex.printStackTrace();
			} catch (KmcException ex) {
				ex.printStackTrace();
			}
			
		}
		return null;
	}

	/**
	 * Retrieves a bitmap as a Base64 String. If no bitmap, returns an empty string
	 * 
	 * @param bitmap
	 * @return String Base 64 Representation of the Image
	 */
	public static String getBase64FromBitmap(Bitmap bitmap)
	{
		// Unlike getBase64FromImage, a null bitmap yields an empty string rather than null.
		String encodedImage = "";

		if (bitmap != null)
		{
			// width × height is only a starting capacity; for example, a 100×50 bitmap reserves
			// 5000 bytes, and the stream grows as needed.
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());

			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

			byte[] byteArray = byteArrayOutputStream.toByteArray();

			encodedImage = Base64.encodeToString(byteArray, Base64.NO_WRAP);
		}

		return encodedImage;
	}

	
	/**
	 * Add Image from Base 64 String
	 * 
	 * @param base64Image Base64 String representing the bitmap
	 * @return JSONObject JSONObject with id of created image
	 */
	public static JSONObject getImageFromBase64(String base64Image)
	{
		Image tmpImage = null;
		// The decoded bitmap is not checked before it is wrapped and registered.
		byte[] imageBytes = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);

		tmpImage = new Image(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));

		// The returned JSON comes from ImageArray and carries the new image's id.
		return ImageArray.getInstance().addImage(tmpImage);
	}


}
