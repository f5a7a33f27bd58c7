package com.cyvaren.hybrid.cordova.kld;

import org.apache.cordova.CordovaInterface;

/**
 * Holds the Cordova interface its callers give it, until cleanUp.
 */
public class DocumentTypeArray {
    private static DocumentTypeArray self = null;
    private CordovaInterface mCordova = null;

    public static DocumentTypeArray getInstance(){
        if(self == null)
            self = new DocumentTypeArray();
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
        self = null;
    }
}
