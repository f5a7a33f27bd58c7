/*
 * Keeps the plugin's images in memory so JavaScript can refer to them by ID, and answers the ked
 * image actions against that store. Images enter through addImage, which other actions such as
 * glare removal also call, and leave through the delete or remove-all actions or cleanUp. The map
 * is static, so it is shared by every instance and is not reset with the singleton unless cleanUp
 * clears it. executeAction runs each action on the calling thread and replies through ResponseUtil
 * under the action name.
 */
package com.cyvaren.hybrid.cordova.ked;

import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every image the plugin hands to JavaScript lives in one static map keyed by Image.getImageID();
 * JavaScript refers to images by that ID.
 */
public class ImageArray {
    /**
     * Keyed by image ID; a second image with the same ID replaces the first.
     */
    private static final HashMap<String, Image> mImageArray = new HashMap<String, Image>();
    /**
     * Created lazily by getInstance and dropped by cleanUp, after which the next getInstance
     * builds a new one.
     */
    private static ImageArray self = null;
    private CordovaInterface mCordova = null;

    public static ImageArray getInstance(){
        if(self == null)
            self = new ImageArray();
        return self;
    }

    /**
     * Only the first call takes effect, as in PageArray.
     */
    public void setBackgroundProcess(CordovaInterface cordova){
        if(this.mCordova == null)
            this.mCordova = cordova;
    }

    public static void cleanUp(){
        mImageArray.clear();
        self = null;
    }

    /**
     * Stores the image and returns its properties.
     */
    public JSONObject addImage(Image image){
        mImageArray.put(image.getImageID(), image);
        return getImageProperties(image.getImageID());
    }

    /**
     * Returns null for an unknown ID.
     */
    public Image getImagefromID(String imageID){
        return mImageArray.get(imageID);
    }

    /**
     * Returns null for an unknown ID.
     */
    public JSONObject getImageProperties(String imageID){
        Image image = getImagefromID(imageID);
        if (image == null)
            return null;
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("imageID", image.getImageID());
            obj.putOpt("imageRepresentation", image.getImageRepresentation().name());
            obj.putOpt("imageMimeType", image.getImageMimeType().name());
            obj.putOpt("imageFileRep", image.getImageFileRep().name());
            obj.putOpt("imageFilePath", image.getImageFilePath());
            obj.putOpt("imageDPI", image.getImageDPI());
            obj.putOpt("imageOutputColor", image.getImageOutputColor().name());
            // Width and height come from the in-memory bitmap only, so an image held only as a
            // file has no size keys.
            if (image.getImageBitmap() != null) {
                obj.putOpt("imageWidth", image.getImageBitmap().getWidth());
                obj.putOpt("imageHeight", image.getImageBitmap().getHeight());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Dispatches on the exact action name; for the ID-based actions args[0] is the image ID, for
     * kedCreateImageFromBase64 it is the base64 text, and for kedDeleteImages it is an array of
     * IDs.
     */
    public void executeAction(String action, JSONArray args, final CallbackContext callbackContext){
        // As in PageArray, the reply goes to the ID recorded under the action name.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());

        try {
            if (action.equals("kedCreateImageFromBase64")) {
                // optString gives an empty string when args[0] is missing, which is rejected
                // before decoding.
                if (args.optString(0).isEmpty())
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", action, false);
                else
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, ImageHelper.getImageFromBase64(args.optString(0)), action, false);
            } else if (action.equals("kedGetBase64FromImage") || action.equals("kedGetBlobFromImage")) {
                // Both export actions share this lookup; a null result from ImageHelper is
                // reported as an image with no content.
                Image image = getImagefromID(args.optString(0));
                if (image == null)
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Image not available", action, false);
                else if (action.equals("kedGetBase64FromImage")) {
                    String base64 = ImageHelper.getBase64FromImage(image);
                    if (base64 != null)
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, base64, action, false);
                    else
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Image has no content", action, false);
                } else {
                    byte[] blob = ImageHelper.getBlobFromImage(image);
                    if (blob != null)
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, blob, action, false);
                    else
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Image has no content", action, false);
                }
            } else if (action.equals("kedGetImageIds")) {
                // An empty store is answered with an error, not an empty array.
                if (mImageArray.size() > 0)
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, new JSONArray(mImageArray.keySet()), action, false);
                else
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Images available", action, false);
            } else if (action.equals("kedGetImageProperties")) {
                JSONObject properties = getImageProperties(args.optString(0));
                if (properties != null)
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, properties, action, false);
                else
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Image not available", action, false);
            } else if (action.equals("kedDeleteImages")) {
                // getJSONArray throws when args[0] is not an array, which the catch below turns
                // into an ERROR reply; IDs not in the store are skipped silently.
                JSONArray ids = args.getJSONArray(0);
                for (int i = 0; i < ids.length(); i++)
                    mImageArray.remove(ids.optString(i));
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
            } else if (action.equals("kedRemoveAllImages")) {
                mImageArray.clear();
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
            } else {
                // Unknown actions are answered straight on the callback context instead of through
                // ResponseUtil.
                callbackContext.error("Action Undefined");
            }
        } catch (Exception e) {
            // The reply carries the exception's toString text, class name included.
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), action, false);
            e.printStackTrace();
        }
    }
}
