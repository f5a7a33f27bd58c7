/*
 * Bridges JavaScript calls from a Cordova plugin to the shared AppStatistics SDK object and sends
 * each result back through ResponseUtil. executeAction matches the action name without regard to
 * case, stores the caller's callback ID under that name in ResponseUtil.callbackIDs, then either
 * calls the SDK at once or, for set-options, write-to-file and export, hands the work to Cordova's
 * thread pool and replies from there. The same instance registers itself as the SDK's export,
 * threshold and write-file listener, and forwards each event under the matching "Add...Listener"
 * action name. cleanUp stops recording, removes those listeners and clears the static instance so
 * the next getInstance builds a new one.
 */
package com.cyvaren.hybrid.cordova.kut.appstats;

import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatistics;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatistics.AppStatsExportFormat;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsExportEvent;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsExportListener;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsSessionEvent;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsThresholdReachedEvent;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsWriteFileListener;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsWritetoFileEvent;
import com.cyvaren.kmc.kut.utilities.appstats.AppstatsThresholdReachedListener;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.io.File;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single plugin-side handler for every app statistics action; it also serves as the listener
 * object for all three kinds of SDK event.
 */
@SuppressWarnings("deprecation")
public class AppStatsAction implements AppStatsExportListener, AppstatsThresholdReachedListener, AppStatsWriteFileListener
{

    /**
     * Gives access to the Cordova thread pool and to the activity, whose files directory holds
     * exports given as a bare file name.
     */
    private CordovaInterface mCordova = null;
    /**
     * Shared instance returned by getInstance; cleanUp sets it back to null.
     */
    private static AppStatsAction self;
    /**
     * Fetched lazily on the first executeAction call, so it stays null until then and cleanUp must
     * check for that.
     */
    private AppStatistics sdkAppStatistics = null;

    public AppStatsAction(CordovaInterface cordova)
    {
        this.mCordova = cordova;

    }

    /**
     * The cordova argument is used only when no instance exists yet; later calls return the
     * existing instance and ignore it.
     */
    public static AppStatsAction getInstance(CordovaInterface cordova)
    {
        if (self == null)
        {
            self = new AppStatsAction(cordova);
        }
        return self;
    }

    public void executeAction(String action, final JSONArray args, CallbackContext callbackContext)
    {
        // The SDK object is fetched here rather than in the constructor, so building this handler
        // does not touch the SDK.
        if (sdkAppStatistics == null)
            sdkAppStatistics = AppStatistics.getInstance();
        
        // Stores the callback ID under the action name as passed in, replacing any earlier ID for
        // the same name; the name given to sendResponseMsg in each branch below is the same
        // literal.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
        
          if(action.equalsIgnoreCase("kutAppStatsSetOptions"))
           {
               // Options are applied on a pool thread, so this method returns before the reply is
               // sent.
               mCordova.getThreadPool().execute(new Runnable() {
                   
                   @Override
                   public void run() {
               
               // optJSONObject yields null when there is no first argument or it is not an object,
               // which leads to the "Wrong Parameters" reply.
               JSONObject jsonObject = args.optJSONObject(0);
               
               
               try 
               {
                               
                   if(jsonObject != null) 
                   {
                       // deviceId is set on every call; a missing key gives optString's empty
                       // string, which then replaces any earlier device ID.
                       sdkAppStatistics.setDeviceId(jsonObject.optString("deviceId"));
                       // optInt returns 0 for a missing or non-numeric value, so absent, zero or
                       // negative thresholds leave the current value; for example
                       // {"ramSizeThreshold": 0} changes nothing.
                       if(jsonObject.optInt("fileSizeThreshold") > 0)
                       sdkAppStatistics.setFileSizeThreshold(jsonObject.optInt("fileSizeThreshold"));
                       if(jsonObject.optInt("ramSizeThreshold") > 0)
                       sdkAppStatistics.setRamSizeThreshold(jsonObject.optInt("ramSizeThreshold"));
                       // Only a non-empty filePath calls initAppStats; leaving it out keeps the
                       // current file.
                       if(jsonObject.optString("filePath") != null && !jsonObject.optString("filePath").equals(""))
                       sdkAppStatistics.initAppStats(jsonObject.optString("filePath")); 
                       // Sent only after every setter has run; an SDK exception in any of them
                       // skips this and goes to the catch blocks.
                       ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsSetOptions", false);
                       
                   }
                   else
                   {
                               ResponseUtil.sendResponseMsg(Status.ERROR, "Wrong Parameters", "kutAppStatsSetOptions", false);
                   }
               }
               catch (KmcRuntimeException e) 
               {
                   // SDK errors are caught before the general handler so the reply carries the
                   // structured ErrorInfo as JSON instead of the exception text.
                   ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kutAppStatsSetOptions", false);
                   
               }
               catch (Exception e) 
                {
                                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsSetOptions", false);
                                
                }
               }
                });
           }
        else if(action.equalsIgnoreCase("kutAppStatsGetOptions"))
        {
            // Runs on the calling thread; putOpt ignores null values, so a null device ID or file
            // name is left out of the reply rather than sent as null.
            JSONObject jsonObject = new JSONObject();
            try 
            {
            jsonObject.putOpt("deviceId", sdkAppStatistics.getDeviceId());
            jsonObject.putOpt("ramSizeThreshold", sdkAppStatistics.getRamSizeThreshold());
            jsonObject.putOpt("fileSizeThreshold", sdkAppStatistics.getFileSizeThreshold());
            jsonObject.putOpt("filePath", sdkAppStatistics.getFileName());
            ResponseUtil.sendResponseMsg(Status.OK, jsonObject, "kutAppStatsGetOptions", false);
            }
            catch (JSONException e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsGetOptions", false);
                e.printStackTrace();
            }
        }
        else if(action.equalsIgnoreCase("kutAppStatsIsRecording"))
        {
            // The recording flag itself is the OK payload.
            boolean isRecord = sdkAppStatistics.isRecording();
            ResponseUtil.sendResponseMsg(Status.OK, isRecord, "kutAppStatsIsRecording", false);
        }
        else if(action.equalsIgnoreCase("kutAppStatsStartRecord"))
        {
            try
            {
                // Runs synchronously; an SDK failure becomes an ERROR reply with the ErrorInfo
                // JSON.
                sdkAppStatistics.startRecord();
                ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsStartRecord", false);
            }
            catch (KmcRuntimeException e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kutAppStatsStartRecord", false);
            }
            catch (Exception e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsStartRecord", false);
            }
        }
        else if(action.equalsIgnoreCase("kutAppStatsStopRecord"))
        {
            try
            {
                // Same reply pattern as starting a recording.
                sdkAppStatistics.stopRecord();
                ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsStopRecord", false);
            }
            catch (KmcRuntimeException e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kutAppStatsStopRecord", false);
            }
            catch (Exception e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsStopRecord", false);
            }
        }
        else if(action.equalsIgnoreCase("kutAppStatsWriteToFile"))
        {
            // The write runs on a pool thread; the OK reply is sent once writeToFile returns
            // without throwing.
            mCordova.getThreadPool().execute(new Runnable() {

                @Override
                public void run()
                {
                    
                        try
                        {
                            sdkAppStatistics.writeToFile();
                            ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsWriteToFile", false);
                        }
                        catch (KmcRuntimeException e)
                        {
                            ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kutAppStatsWriteToFile", false);
                        }
                        catch (Exception e)
                        {
                            ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsWriteToFile", false);
                        }
                    
                }
            });
        }
        else if(action.equalsIgnoreCase("kutAppStatsPurge"))
        {
            try
            {
                // Runs synchronously on the calling thread, with the same reply pattern as start
                // and stop.
                sdkAppStatistics.purge();
                ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsPurge", false);
            }
            catch (KmcRuntimeException e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kutAppStatsPurge", false);
            }
            catch (Exception e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsPurge", false);
            }
        }
        else if(action.equalsIgnoreCase("kutAppStatsExport"))
        {
            
            // Export validates its arguments and writes the file on a pool thread.
            mCordova.getThreadPool().execute(new Runnable() {
                
                @Override
                public void run()
                {
                                   JSONObject jsonObject = args.optJSONObject(0);
                                    
                                    if(jsonObject != null) 
                                    {
                                        String strPath = jsonObject.optString("filePath");
                                        
                                                // An empty or missing filePath is rejected before
                                                // any file work.
                                                if(strPath != null && !strPath.equals(""))
                                                {
                                            try {
                                                
                                                // The default is overwritten by the expression below
                                                // on every path.
                                                AppStatsExportFormat exportFormat = AppStatsExportFormat.EXP_FORMAT_JSON;
                                                
                                                // Tests whether the enum name contains the given
                                                // text, case-sensitive, JSON first: "JSON" or a
                                                // missing format (empty text, which every name
                                                // contains) selects JSON, "SQL" selects SQL_SERVER,
                                                // and "json" or anything else selects APP_DEFINED.
                                                exportFormat = AppStatsExportFormat.EXP_FORMAT_JSON.name().contains(jsonObject.optString("format")) ? AppStatsExportFormat.EXP_FORMAT_JSON :
                                                                    AppStatsExportFormat.EXP_FORMAT_SQL_SERVER.name().contains(jsonObject.optString("format")) ? AppStatsExportFormat.EXP_FORMAT_SQL_SERVER : 
                                                                        AppStatsExportFormat.EXP_FORMAT_APP_DEFINED;

                                                // A path holding a separator is used as given, but
                                                // its parent directory must already exist.
                                                if(strPath.contains(File.separator))
                                                {
                                                    String path = strPath;
                                                    // Cuts at the last separator, so
                                                    // "/data/stats/out.json" gives the parent
                                                    // "/data/stats".
                                                    path = path.substring(0,strPath.lastIndexOf(File.separator));
                                                    File dir = new File(path);
                                                    // A missing path is never a directory, so this
                                                    // rejects exactly the case where the parent does not
                                                    // exist.
                                                    if(!dir.exists() && !dir.isDirectory())
                                                    {
                                                        ResponseUtil.sendResponseMsg(Status.ERROR, "File path is Invalid", "kutAppStatsExport", false);
                                                        // Ends the pool task after the error reply so no
                                                        // export is attempted.
                                                        return; 
                                                    }
                                                }
                                                else
                                                {
                                                    // A bare file name goes into the app's files directory
                                                    strPath = mCordova.getActivity().getFilesDir().getAbsolutePath()+File.separator+strPath;
                                                }
                                                
                                                // The target file is created if absent; an
                                                // IOException from createNewFile reaches the general
                                                // catch and is reported as its text.
                                                File exportFile = new File(strPath);
                                                if(!exportFile.exists())
                                                    exportFile.createNewFile();
                                                
                                                // The SDK reports its outcome as an ErrorInfo value
                                                // instead of throwing, and that value decides the
                                                // reply status.
                                                ErrorInfo ret = sdkAppStatistics.export(exportFile.getAbsolutePath(), exportFormat);   

                                                    if(ret == ErrorInfo.KMC_SUCCESS)
                                                    {
                                                        // Even the success reply carries the ErrorInfo,
                                                        // converted to JSON.
                                                        ResponseUtil.sendResponseMsg(Status.OK, JSONErrorInfo.ErrorInfoToJSON(ret), "kutAppStatsExport", false);
                                                    }
                                                    else
                                                    {
                                                        ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(ret), "kutAppStatsExport", false);
                                                    }
                                            }
                                            catch (KmcRuntimeException e) 
                                            {
                                                ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kutAppStatsExport", false);
                                                
                                            }
                                            catch (Exception e) 
                                            {
                                                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsExport", false);
                                                e.printStackTrace();
                                            }
                                                }
                                                else
                                                {
                                                        ResponseUtil.sendResponseMsg(Status.ERROR, "Wrong Parameters", "kutAppStatsExport", false);
                                                }
                                    }
                                    else
                                    {
                                        ResponseUtil.sendResponseMsg(Status.ERROR, "Wrong Parameters", "kutAppStatsExport", false);
                                    }
                    
                } });
        }
        else if(action.equalsIgnoreCase("kutAppStatsAddAppStatsExportListener"))
        {
            // Registration replies with an "eventRegistered" object; later export events go out
            // under this same action name with "eventRaised".
            JSONObject jsonObject = new JSONObject();
            try 
            {
                jsonObject.putOpt("eventType", "eventRegistered");
                // AppStatsAction.this is used because this object is the listener; the same
                // instance is registered for every listener type.
                sdkAppStatistics.addAppStatsExportListener(AppStatsAction.this);
                // The flag is true here, as it is for non-failure events sent under this name;
                // single replies use false.
                ResponseUtil.sendResponseMsg(Status.OK, jsonObject, "kutAppStatsAddAppStatsExportListener", true);
            }
            catch (KmcRuntimeException e) 
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kutAppStatsAddAppStatsExportListener", false);
            } catch (JSONException e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsAddAppStatsExportListener", false);
                e.printStackTrace();
            }
            
        }
        else if(action.equalsIgnoreCase("kutAppStatsAddAppStatsWriteFileListener"))
        {
            // Same registration pattern as the export listener, for write-to-file status events.
            JSONObject jsonObject = new JSONObject();
            try 
            {
                jsonObject.putOpt("eventType", "eventRegistered");
                sdkAppStatistics.addAppStatsWriteFileListener(AppStatsAction.this);
                ResponseUtil.sendResponseMsg(Status.OK, jsonObject, "kutAppStatsAddAppStatsWriteFileListener", true);
            }
            catch (KmcRuntimeException e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kutAppStatsAddAppStatsWriteFileListener", false);
            }
            catch (JSONException e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsAddAppStatsWriteFileListener", false);
                e.printStackTrace();
            }
        }
        else if(action.equalsIgnoreCase("kutAppStatsAddAppThresholdListener"))
        {
            // Same registration pattern, for threshold events, which thresholdReached sends under
            // this name.
            JSONObject jsonObject = new JSONObject();
            try 
            {
                jsonObject.putOpt("eventType", "eventRegistered");
                sdkAppStatistics.addAppThresholdListener(AppStatsAction.this);
                ResponseUtil.sendResponseMsg(Status.OK, jsonObject, "kutAppStatsAddAppThresholdListener", true);
            }
            catch (KmcRuntimeException e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kutAppStatsAddAppThresholdListener", false);
            }
            catch (JSONException e)
            {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsAddAppThresholdListener", false);
                e.printStackTrace();
            }
        }
        else if(action.equalsIgnoreCase("kutAppStatsRemoveAppStatsExportListener"))
        {
            
                sdkAppStatistics.removeAppStatsExportListener(AppStatsAction.this);
                // Removes the callback ID stored by the matching Add action, under that action's
                // name rather than this one's.
                ResponseUtil.callbackIDs.remove("kutAppStatsAddAppStatsExportListener"); 
                ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsRemoveAppStatsExportListener", false);
        }
        else if(action.equalsIgnoreCase("kutAppStatsRemoveAppStatsThresholdListener"))
        {
                sdkAppStatistics.removeAppStatsThresholdListener(AppStatsAction.this);
                // The stored key is the Add action name "kutAppStatsAddAppThresholdListener",
                // which differs from this Remove action's naming.
                ResponseUtil.callbackIDs.remove("kutAppStatsAddAppThresholdListener");
                ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsRemoveAppStatsThresholdListener", false);
        }
        else if(action.equalsIgnoreCase("kutAppStatsRemoveAppStatsWriteFileListener"))
        {
                sdkAppStatistics.removeAppStatsWriteFileListener(AppStatsAction.this);
                // Drops the write-file callback ID saved when the listener was added.
                ResponseUtil.callbackIDs.remove("kutAppStatsAddAppStatsWriteFileListener");
                ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsRemoveAppStatsWriteFileListener", false);
        }
        else if(action.equalsIgnoreCase("kutAppStatsBeginSession")) {
            
           try {
        	   // getJSONObject throws if the first argument is missing or not an object; the
        	   // general catch turns that into an ERROR reply with the exception text.
        	   beginSession(args.getJSONObject(0));
        	   ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsBeginSession", false);
           }
           catch(Exception e) {
        	   ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsBeginSession", false);
               e.printStackTrace();
           }
        }
        else if(action.equalsIgnoreCase("kutAppStatsLogSessionEvent")) {
            
            try {
            	// Session logging runs synchronously with the same error handling as beginning a
            	// session.
            	logSession(args.getJSONObject(0));
            	ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsLogSessionEvent", false);
            }
            catch(Exception e) {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsLogSessionEvent", false);
                e.printStackTrace();
            }
        } 
        else if(action.equalsIgnoreCase("kutAppStatsEndSession")) {
            
            try {
            	// Missing fields in the object do not throw; only a missing or non-object argument
            	// does.
            	endSession(args.getJSONObject(0));
            	ResponseUtil.sendResponseMsg(Status.OK, "", "kutAppStatsEndSession", false);
            }
            catch(Exception e) {
                ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsEndSession", false);
                e.printStackTrace();
            }
        } 
        
        
    }
   
    
    /**
     * Each call makes a new random UUID as the session identifier; it is not returned to the
     * JavaScript side. A missing category becomes an empty string.
     */
    void beginSession(JSONObject json)throws Exception {
    	sdkAppStatistics.beginSession(UUID.randomUUID().toString(), json.optString("category"));
    }
    
    /**
     * Copies "type" and "response" into a new session event, with empty strings for missing keys,
     * and hands it to the SDK.
     */
    void logSession(JSONObject json)throws  Exception {
    	AppStatsSessionEvent sessionEvent = new AppStatsSessionEvent();
    	sessionEvent.setType(json.optString("type"));
    	sessionEvent.setResponse(json.optString("response"));
    	sdkAppStatistics.logSessionEvent(sessionEvent);
    }
    
    /**
     * optBoolean gives false when "success" is absent, so a session ended without that key is
     * recorded as unsuccessful.
     */
    void endSession(JSONObject json)throws  Exception {
    	sdkAppStatistics.endSession(json.optBoolean("success"), json.optString("description"));
    }
    
    /**
     * Release SDK reference.
     */
    public void cleanUp()
    {
        // The SDK object exists only if executeAction ran at least once, so the null check
        // prevents a crash for an unused handler.
        if (sdkAppStatistics != null)
        {
            // Recording is stopped before the listeners are removed.
            if (sdkAppStatistics.isRecording())
            	sdkAppStatistics.stopRecord();

            sdkAppStatistics.removeAppStatsExportListener(AppStatsAction.this);
            sdkAppStatistics.removeAppStatsThresholdListener(AppStatsAction.this);
            sdkAppStatistics.removeAppStatsWriteFileListener(AppStatsAction.this);
        }
        // Clearing the static reference makes the next getInstance build a fresh handler with the
        // Cordova object it is given.
        self = null;
    }
    /**
     * Method will get called when ever writeToFile event occurs.
     */
    @Override
    public void writeFileStatusEvent(AppStatsWritetoFileEvent event)
    {
        
        // Converts a write-to-file status into JSON and sends it under the write-file listener
        // action name.
        JSONObject jsonObject = new JSONObject();
                        
                        try
                        {
                            jsonObject.putOpt("eventType", "eventRaised");
                            jsonObject.putOpt("status", event.getWritetoFileStatus().name());
                            jsonObject.putOpt("ErrorInfo", JSONErrorInfo.ErrorInfoToJSON(event.getErrorInfo()));
                            // The cast to int drops any fractional part, so 99.7 percent is sent
                            // as 99.
                            jsonObject.putOpt("percentComplete", (int)event.getPercentComplete());
                        
                        // A FAILED status goes out as ERROR with the flag false; every other
                        // status goes out as OK with the flag true.
                        if(event.getWritetoFileStatus().equals(AppStatsWriteFileListener.WriteFileStatus.WRITE_STATUS_FAILED))
                        {
                            ResponseUtil.sendResponseMsg(Status.ERROR, jsonObject, "kutAppStatsAddAppStatsWriteFileListener", false);
                        }
                        else
                        {
                            ResponseUtil.sendResponseMsg(Status.OK, jsonObject, "kutAppStatsAddAppStatsWriteFileListener", true);
                        }
                        }
                        catch (JSONException e)
                        {
                            ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsAddAppStatsWriteFileListener", false);
                            e.printStackTrace();
                        }
    }
    /**
     * Method will get called when ever threshold reached event occurs.
     */
    @Override
    public void thresholdReached(AppStatsThresholdReachedEvent event)
    {
        // Every threshold event is sent as OK with the flag true; there is no failure case here.
        JSONObject jsonObject = new JSONObject();
    
                        try
                        {
                            jsonObject.putOpt("eventType", "eventRaised");
                            jsonObject.putOpt("status", event.getThresholdType().name());
                            // Carries the size reported by the event next to the threshold type
                            // name.
                            jsonObject.putOpt("size", event.getSize());
                        
                            ResponseUtil.sendResponseMsg(Status.OK, jsonObject, "kutAppStatsAddAppThresholdListener", true);
                        }
                        catch (JSONException e)
                        {
                            ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsAddAppThresholdListener", false);
                            e.printStackTrace();
                        }
    }
    /**
     * Method will get called when ever export file event occurs.
     */
	@Override
	public void exportStatusEvent(AppStatsExportEvent event) {
		// Same payload as the write-file event, except that percentComplete is passed through
		// without an int cast.
		JSONObject jsonObject = new JSONObject();
        
                        try
                        {
                            jsonObject.putOpt("eventType", "eventRaised");
                            jsonObject.putOpt("status", event.getExportStatus().name());
                            jsonObject.putOpt("ErrorInfo", JSONErrorInfo.ErrorInfoToJSON(event.getErrorInfo()));
                            jsonObject.putOpt("percentComplete", event.getPercentComplete());
                        
                        // Only FAILED is reported as an error; every other export status is sent
                        // as OK with the flag true.
                        if(event.getExportStatus().equals(AppStatsExportListener.ExportStatus.FAILED))
                        {
                            ResponseUtil.sendResponseMsg(Status.ERROR, jsonObject, "kutAppStatsAddAppStatsExportListener", false);
                        }
                        else
                        {
                            ResponseUtil.sendResponseMsg(Status.OK, jsonObject, "kutAppStatsAddAppStatsExportListener", true);
                        }
                        }
                        catch (JSONException e)
                        {
                            ResponseUtil.sendResponseMsg(Status.ERROR, e.toString(), "kutAppStatsAddAppStatsExportListener", false);
                            e.printStackTrace();
                        }
		
	}
	
	
}
