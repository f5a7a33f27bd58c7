package ixvinia.net.androidprint.apiclient

/**
 * An enum representing job states.
 */
enum class JobState(releasable: Boolean) {
    /**
     * The document is being released.
     */
    RELEASING(true),

    /**
     * The document could not be delivered for releasing.
     */
    RELEASE_DELIVERY_FAILED(true),

    /**
     * The release attempt failed.
     */
    RELEASE_FAILED(true),

    /**
     * The release request timed out.
     */
    RELEASE_TIMED_OUT(true),

    /**
     * The release attempt was successful.
     */
    RELEASED(true),

    /**
     * The document is awaiting printing.
     */
    AWAIT_PRINT(true),

    /**
     * The document is in cloud storage.
     */
    IN_CLOUD_STORAGE(true),

    /**
     * The document is being transferred to the printer.
     */
    PRINTING(true),

    /**
     * The document is failing to be transferred to the printer.
     */
    PRINTING_FAILING(true),

    /**
     * The document has been transferred to the printer.
     */
    PRINTED(true),

    /**
     * The four delete states and CONVERTING are the only states with isReleasable false. Every
     * other state is releasable, including failed, cancelled and already printed ones.
     */
    DELETING(false),

    DELETE_FAILED(false),

    DELETE_TIMED_OUT(false),

    DELETED(false),

    /**
     * Job is being queued.
     */
    QUEUEING(true),

    /**
     * Job has been queued.
     */
    QUEUED(true),

    /**
     * Job is being transferred.
     */
    TRANSFERING(true),

    /**
     * Job has been transferred.
     */
    TRANSFERRED(true),

    /**
     * Job is being uploaded.
     */
    UPLOADING(true),

    /**
     * Job failed to upload.
     */
    UPLOAD_FAILED(true),

    /**
     * Job upload timed out.
     */
    UPLOAD_TIMED_OUT(true),

    /**
     * Upload of job is complete.
     */
    UPLOADED(true),

    /**
     * Conversion state.
     */
    CONVERTING(false),

    /**
     * Conversion state.
     */
    CONVERTED(true),

    /**
     * Print OK.
     */
    PRINT_OK(true),

    /**
     * Print is cancelled.
     */
    PRINT_CANCELLED(true),

    /**
     * Print failed.
     */
    PRINT_FAILED(true),

    /**
     * Print OK and status has been sent to queue.
     */
    PRINT_OK_SENT_TO_QUEUE(true),

    /**
     * Print OK and status has been sent to server.
     */
    PRINT_OK_SENT_TO_SERVER(true),

    /**
     * Print Failed and status has been sent to queue.
     */
    PRINT_FAILED_SENT_TO_QUEUE(true),

    /**
     * Print Failed and status has been sent to server.
     */
    PRINT_FAILED_SENT_TO_SERVER(true);

    /**
     * Whether or not a job in this state can be released.
     */
    var isReleasable: Boolean
        /**
         * Only code in this module can reassign the flag. Enum constants are singletons, so a
         * change is seen by every use of that state.
         */
        internal set

    /**
     * The constructor flag is a plain parameter, not a property, so it is copied here.
     */
    init {
        isReleasable = releasable
    }
}
