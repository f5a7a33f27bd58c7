/*
 * Keeps a process-wide registry of Page objects keyed by page ID and serves Cordova plugin actions
 * that create pages, edit their side or image list, list and delete them, and return their
 * properties. Each action in executeAction reads its arguments from the JSON array, works on the
 * shared static map, and answers through ResponseUtil.sendResponseMsg under the same action name.
 * Image data is not stored here: images are fetched from and described by the ImageArray singleton
 * by image ID. The map outlives any single instance, so every PageArray sees the same pages until
 * cleanUp or kloRemoveAllPages empties it.
 */
package com.cyvaren.hybrid.cordova.kld;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.klo.logistics.data.Page;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageArray {
    /**
     * Static, so pages survive across instances; keys are the IDs returned by Page.getPageID.
     */
    private static HashMap<String, Page> mPageArray;
    private static PageArray self = null;
    private CordovaInterface mCordova = null;
    
    
    /**
     * Only creates the map when none exists yet, so constructing another instance never drops
     * existing pages.
     */
    public PageArray(){
        if(mPageArray == null)
            mPageArray = new HashMap<String, Page>();
    }
    
    public static PageArray getInstance(){
        if(self == null)
            self = new PageArray();
        return self;
    }
    
    /**
     * Only the first call made while mCordova is still null stores its argument; later calls leave
     * the stored value unchanged.
     */
    public void setBackgroundProcess(CordovaInterface cordova){
        if(this.mCordova == null)
            this.mCordova = cordova;
    }
    
    /**
     * The map is cleared and the singleton reset only when it holds at least one page; with an
     * empty map the current instance is kept.
     */
    public static void cleanUp(){
        if(self != null){
            if (!mPageArray.isEmpty()) {
                self = null;
                mPageArray.clear();
            }
        }
    }

    
    public void executeAction(String action, JSONArray args, final CallbackContext callbackContext){
        // Records the callback ID under the action name; every response below passes that same
        // action name to sendResponseMsg.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
        
        if(action.equals("kloCreatePageObject")){
            Page objPage = new Page();
            try{
                // set Page properties
                if (args.optString(0) != null && !(args.optString(0).equals(""))){
                    // The match ignores case, so "front" or "Front" selects FRONT; any other text
                    // leaves the side unchanged without an error.
                    if (args.optString(0).equalsIgnoreCase(Page.Side.FRONT.name()))
                        objPage.setSide(Page.Side.FRONT);
                    else if (args.optString(0).equalsIgnoreCase(Page.Side.BACK.name()))
                        objPage.setSide(Page.Side.BACK);
                }

                // The page is registered before its properties are built, so it stays in the map
                // even if building the JSON then fails.
                mPageArray.put(objPage.getPageID(), objPage);
                JSONObject pagePropObject = getPagePropertiesJSON(objPage);
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, pagePropObject, "kloCreatePageObject",false);
            } catch(JSONException e){
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloCreatePageObject",false);
                e.printStackTrace();
            } catch(KmcException e){
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kloCreatePageObject",false);
                e.printStackTrace();
            } catch(Exception e){
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloCreatePageObject",false);
                e.printStackTrace();
            }

        } else if (action.equals("kloAddImageToPage")){
            if (args != null && args.length() > 0 ){
                try{
                    // Expects an object such as {"pageID":..., "imageID":...} as the first
                    // argument; missing keys become empty strings.
                    String pagID = args.getJSONObject(0).optString("pageID");
                    String imgID = args.getJSONObject(0).optString("imageID");
                    // An unknown page ID yields null here, and the following call then throws a
                    // NullPointerException, which the generic catch reports as ERROR.
                    Page page = mPageArray.get(pagID);
                    page.addImage(ImageArray.getInstance().getImagefromID(imgID));
                    JSONObject pageProperties = getPagePropertiesJSON(page);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, pageProperties,"kloAddImageToPage",false);
                } catch(JSONException e){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloAddImageToPage",false);
                    e.printStackTrace();
                } catch( Exception e){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloAddImageToPage",false);
                    e.printStackTrace();
                }
            } else
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloAddImageToPage",false);
            
        } else if(action.equals("kloRemoveImageFromPage")){
            if (args != null && args.length() > 0){
                try{
                    String pagID = args.getJSONObject(0).optString("pageID");
                    String imgID = args.getJSONObject(0).optString("imageID");
                    // As when adding, an unknown page ID ends in a NullPointerException reported
                    // through the generic catch as ERROR.
                    Page page = mPageArray.get(pagID);
                    page.removeImage(imgID);
                    JSONObject pageProperties = getPagePropertiesJSON(page);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, pageProperties,"kloRemoveImageFromPage",false);
                } catch(JSONException e){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloRemoveImageFromPage",false);
                    e.printStackTrace();
                } catch( Exception e){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloRemoveImageFromPage",false);
                    e.printStackTrace();
                }
            } else
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloRemoveImageFromPage",false);
        } else if(action.equals("kloDeletePages")){
            if (args != null && args.length() > 0 ){
                try{
                    // The first argument must itself be a JSON array of page IDs; a non-array
                    // value throws JSONException, the only exception caught here.
                    JSONArray pageArray = args.getJSONArray(0);
                    removePages(pageArray);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloDeletePages",false);
                } catch(JSONException e){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloDeletePages",false);
                    e.printStackTrace();
                } 
            } else
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloDeletePages",false);
            
        } else if (action.equals("kloGetPageIds")){
            // An empty registry is reported as ERROR "No Pages available" rather than as OK with
            // an empty array.
            if (mPageArray != null && mPageArray.size() > 0){
                JSONArray pageArr = new JSONArray();
                Iterator<String> keySet = mPageArray.keySet().iterator();
                // HashMap iteration order is unspecified, so the returned IDs do not follow
                // creation order.
                while (keySet.hasNext())
                    pageArr.put(keySet.next());
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, pageArr, "kloGetPageIds",false);
            } else
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Pages available", "kloGetPageIds",false);
            
        } else if (action.equals("kloRemoveAllPages")){
            mPageArray.clear();
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloRemoveAllPages",false);
        } else if(action.equals("kloGetPageProperties")){
            if (args != null && args.length() > 0){
                try{
                    // Unlike the other actions, this one takes the page ID as a plain string, not
                    // inside an object.
                    String pagID = args.getString(0);
                    // If the ID is unknown, page is null and getPagePropertiesJSON throws a
                    // NullPointerException, answered as ERROR.
                    Page page = mPageArray.get(pagID);
                    JSONObject pageProperties = getPagePropertiesJSON(page);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, pageProperties,"kloGetPageProperties",false);
                } catch(JSONException e){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloGetPageProperties",false);
                    e.printStackTrace();
                } catch( Exception e){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloGetPageProperties",false);
                    e.printStackTrace();
                }
            } else
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloGetPageProperties",false);

        } else if(action.equals("kloSetPageProperties")){
            if (args != null && args.length() > 0){
                try {
                    String pagID = args.getJSONObject(0).optString("pageID");
                    String pageSide = args.getJSONObject(0).optString("side");
                    // With an unknown ID and an empty side nothing touches page, so the call still
                    // answers OK; with a non-empty side it ends in a NullPointerException and
                    // ERROR.
                    Page page = mPageArray.get(pagID);
                    if(pageSide != null && !pageSide.equals("")){
                        if (pageSide.equalsIgnoreCase(Page.Side.FRONT.name()))
                            page.setSide(Page.Side.FRONT);
                        else if (pageSide.equalsIgnoreCase(Page.Side.BACK.name()))
                            page.setSide(Page.Side.BACK);
                    }
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kloSetPageProperties",false);
                } catch(JSONException e){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloSetPageProperties",false);
                    e.printStackTrace();
                } catch( Exception e){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloSetPageProperties",false);
                    e.printStackTrace();
                }
            } else
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloSetPageProperties",false);
        }

        
    }

    /**
     * putOpt skips null values, so null IDs are left out of the object instead of being written as
     * null.
     */
    public JSONObject getPagePropertiesJSON(Page objPage)throws Exception {        
        JSONObject objPageProperties = new JSONObject();
        objPageProperties.putOpt("pageID", objPage.getPageID());
        objPageProperties.putOpt("currentImageIndex", objPage.getCurrentImageIndex());
        objPageProperties.putOpt("documentID", objPage.getDocumentID());
        objPageProperties.putOpt("images", getImagesArray(objPage.getImages()));
        objPageProperties.putOpt("sheetID", objPage.getSheetID());
        // Calls name() on the side, so a page whose side is null makes this method throw.
        objPageProperties.putOpt("side", objPage.getSide().name());
        return objPageProperties;
    }

    public JSONArray getImagesArray(List<Image> images) throws JSONException, Exception{
        JSONArray imageArray = new JSONArray();
        String imgID;
        if (images != null && images.size() > 0){
            imageArray = new JSONArray();
            for (int i = 0; i < images.size();  i++){
                imgID = images.get(i).getImageID();
                // Each image's properties come from ImageArray by image ID and are stored at the
                // same index as in the page's list, so order is preserved.
                imageArray.put(i, ImageArray.getInstance().getImageProperties(imgID));
            }
        }
        
        // A null or empty list yields an empty JSON array, never null.
        return imageArray;
    }
    
    public Page getPageWithId(String pageId){
        // Returns null when no page has this ID.
        return mPageArray.get(pageId) != null ? mPageArray.get(pageId) : null;
    }
    
    
    public void removePages(JSONArray pageArray){
        if (pageArray != null && pageArray.length() > 0){
            for(int i=0; i< pageArray.length(); i++){
                // optString gives an empty string for entries that are not present, and removing
                // an absent key does nothing, so unknown or duplicate IDs are ignored.
                mPageArray.remove(pageArray.optString(i));
            }
        }
    }
}
