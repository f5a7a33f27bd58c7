/*
 * Resolves, downloads and caches model projects and their variants from an HTTP API rooted at a
 * base URL. Each public listener method wraps a Bolts task chain. The chain tries a local source
 * first (the in-memory version map or the bundle cache provider) and falls back to a server
 * request behind a connectivity check. Each server request is a RequestTask that enqueues an
 * OkHttp call on a process-wide client from HttpClientHolder, buffers the body, and then either
 * parses a version string or passes a zip stream to the bundle cache. loadAllVariantsForProject
 * chains version, project and every listed variant, and its requests are tracked so that
 * cancelLoadAllVariants can abort them.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.MemoryFile;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.cyvaren.R;
import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipInputStreamBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class ServerProjectProvider implements IProjectProvider {

    /**
     * Path segment names appended to the base URL, one per API method.
     */
    private static final String HIGHEST_VERSION_METHOD = "GetHighestVersion";
    private static final String PROJECT_METHOD = "getProject";
    private static final String VARIANT_METHOD = "getVariant";

    /**
     * Query parameter names shared by the URL builders below.
     */
    private static final String SDK_VERSION_PARAM = "sdkVersion";
    private static final String VERSION_PARAM = "version";
    private static final String PROJECT_PARAM = "project";
    private static final String VARIANT_PARAM = "variant";

    /**
     * Expected inside each downloaded project directory; it holds the names of the variants that
     * loadAllVariantsForProject fetches.
     */
    private static final String VARIANTS_LIST_FILE = "VariantsList.json";

    /**
     * Static, so it serialises reconfiguration of the shared HttpClientHolder across every
     * provider instance, not just this one.
     */
    private static final Object LOCK = new Object();

    private final String baseUrl;

    @Inject
    IBundleCacheProvider bundleCacheProvider;

    @Inject
    ConnectivityManager connectivityManager;

    /**
     * Holds only requests started with highPriority set. Each one removes itself when its task
     * finishes, and cancelLoadAllVariants walks this list. A copy-on-write list lets that loop run
     * while completions remove entries on OkHttp threads.
     */
    private final List<RequestTask> activeCalls = new CopyOnWriteArrayList<>();

    /**
     * Passes nulls for the two collaborators, then field injection fills bundleCacheProvider and
     * connectivityManager. Injection must run after the delegated constructor, or that
     * constructor's null assignments would overwrite the injected values.
     */
    public ServerProjectProvider(final Context context, final String baseUrl) throws MalformedURLException {
        this(context, null, baseUrl, null);

        Injector.getInjector(context).inject(this);
    }

    public ServerProjectProvider(final Context context, final IBundleCacheProvider bundleCacheProvider,
            final String baseUrl, final ConnectivityManager connectivityManager) throws MalformedURLException {
        if (context == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
        }

        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";

        // HttpUrl.parse returns null for anything OkHttp cannot parse, such as a missing http or
        // https scheme, so a bad base URL fails here rather than on the first request.
        if (HttpUrl.parse(this.baseUrl) == null) {
            throw new MalformedURLException();
        }

        // Resolved once from resources so the background threads that build errors never need the
        // Context.
        noNetworkMessage = context.getString(R.string.ProjectProvider_NoNetworkConnection);
        unparsableMessage = context.getString(R.string.ProjectProvider_UnparsableError);

        this.bundleCacheProvider = bundleCacheProvider;
        this.connectivityManager = connectivityManager;
    }

    /**
     * Rebuilds the shared OkHttp client with this provider's base URL as the certificate host,
     * which affects every instance; the last caller wins. Calls already enqueued keep the previous
     * client.
     */
    public void setCertificateValidatorListener(final CertificateValidatorListener listener) {
        synchronized (LOCK) {
            HttpClientHolder.getInstance().setCertificateValidator(baseUrl, listener);
        }
    }

    /**
     * Rebuilds the shared client with the new connect, read and write timeout while keeping any
     * certificate settings.
     */
    public void setRequestTimeout(final long timeout, final TimeUnit unit) {
        synchronized (LOCK) {
            HttpClientHolder.getInstance().setTimeout(timeout, unit);
        }
    }

    /**
     * The forms without a project look up in the "CombinedIDs" project.
     */
    @Override
    public void getHighestVersion(final String sdkVersion, final ICompletionListener<String> listener) {
        getHighestVersion("CombinedIDs", sdkVersion, listener);
    }

    @Override
    public void getProject(final String version, final ICompletionListener<File> listener) {
        getProject("CombinedIDs", version, listener);
    }

    @Override
    public void getVariant(final String variant, final String version, final ICompletionListener<File> listener) {
        getVariant("CombinedIDs", variant, version, listener);
    }

    @Override
    public String getLatestCachedModelDataBuildInfo() {
        return getLatestCachedModelDataBuildInfo("CombinedIDs");
    }

    @Override
    public void getHighestVersion(final String project, final String sdkVersion, final ICompletionListener<String> listener) {
        // With a null listener nothing is started at all, so no lookup or request happens. Results
        // are delivered on the UI thread, with either a value or an error set.
        if (listener != null) {

            getHighestVersionAsync(project, sdkVersion, false).continueWith(new Continuation<String, Void>() {
                @Override
                public Void then(final Task<String> task) throws Exception {
                    listener.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void getProject(final String project, final String version, final ICompletionListener<File> listener) {

        if (listener != null) {
            // A cached project directory is returned without touching the network; otherwise the
            // project zip is downloaded and cached first.
            getProjectAsync(project, version, false).continueWith(new Continuation<File, Void>() {
                @Override
                public Void then(final Task<File> task) throws Exception {
                    listener.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void getVariant(final String project, final String variant, final String version, final ICompletionListener<File> listener) {

        if (listener != null) {
            // Same cache-then-download path as getProject, keyed additionally by variant name.
            getVariantAsync(project, variant, version, false).continueWith(new Continuation<File, Void>() {
                @Override
                public Void then(final Task<File> task) throws Exception {
                    listener.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public String getLatestCachedModelDataBuildInfo(final String project) {
        // Returns null when no cache provider was supplied or injected.
        return bundleCacheProvider != null ? bundleCacheProvider.getLatestModelDataBuildInfo(project) : null;
    }

    /**
     * Lookup order: the in-memory map first, then the server, then the newest version in the
     * bundle cache for the project. If the bundle cache has nothing either, the server error is
     * returned. Any successful result is then stored in memory.
     */
    protected Task<String> getHighestVersionAsync(final String project, final String sdkVersion, final boolean highPriority) {
        // For example, with nothing in memory, the server unreachable and the bundle cache holding
        // "3.2", the chain yields "3.2" and stores it in projectVersions, so the next call for
        // that project and SDK version is answered from memory. onSuccess only runs when a value
        // was found, so failures are never stored.
        return getCachedVersion(project, sdkVersion).continueWithTask(new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(final Task<String> task) throws Exception {
                return task.isFaulted() ? fetchVersion(project, sdkVersion, highPriority) : task;
            }
        }).continueWithTask(new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(final Task<String> task) throws Exception {
                return task.isFaulted() ? getLatestVersionOrFallback(project, sdkVersion, task) : task;
            }
        }).onSuccess(new Continuation<String, String>() {
            @Override
            public String then(final Task<String> task) throws Exception {
                String result = task.getResult();
                cacheVersion(project, sdkVersion, result);
                return result;
            }
        });
    }

    /**
     * Runs on a background thread and signals a miss by throwing, because the caller branches on
     * isFaulted rather than on a null result. Lookup is two-level: project name, then SDK version.
     */
    private Task<String> getCachedVersion(final String project, final String sdkVersion) {
        return Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String version = null;

                if (projectVersions.containsKey(project)) {
                    Map<String, String> versions = projectVersions.get(project);
                    if ((versions != null) && versions.containsKey(sdkVersion)) {
                        version = versions.get(sdkVersion);
                    }
                }

                if (version == null) {
                    throw new Exception();
                }

                return version;
            }
        });
    }

    private Task<String> fetchVersion(final String project, final String sdkVersion, final boolean highPriority) {
        // ConnectivityCheck either throws the no-network error or yields null; onSuccessTask turns
        // that into a gate, so the HTTP request is only issued while a network is connected or
        // connecting.
        return Task.callInBackground(new ConnectivityCheck<String>()).onSuccessTask(new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(final Task<String> task) throws Exception {
                return new VersionFetch(project, sdkVersion).execute(highPriority);
            }
        });
    }

    private Task<String> getLatestVersionOrFallback(final String project, final String sdkVersion, final Task<String> fallback) {
        // Returns the original faulted task when the cache also has nothing, so the caller sees
        // the server or connectivity error rather than a new one.
        String version = bundleCacheProvider.getLatestVersionForProject(project);
        if (StringUtils.isEmpty(version)) {
            return fallback;
        } else {
            return Task.forResult(version);
        }
    }

    /**
     * Only the first version seen for a project is stored. Once a project has an entry, later calls
     * leave the map unchanged, even for a different SDK version.
     */
    private void cacheVersion(final String project, final String sdkVersion, final String version) {
        if (!StringUtils.isEmpty(version) && !projectVersions.containsKey(project)) {
            Map<String, String> versions = new HashMap<>(1);
            versions.put(sdkVersion, version);
            projectVersions.put(project, versions);
        }
    }

    private Task<File> getProjectAsync(final String project, final String version, final boolean highPriority) {
        // Any failure of the cache lookup, which here only means a null File, triggers a download.
        return getCachedProject(project, version).continueWithTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(final Task<File> task) throws Exception {
                return task.isFaulted() ? fetchProject(project, version, highPriority) : task;
            }
        });
    }

    private Task<File> getCachedProject(final String project, final String version) {
        // Synchronous: this cache lookup runs on the calling thread, unlike the in-memory version
        // lookup.
        File v = bundleCacheProvider.getProject(project, version);
        if (v == null) {
            return Task.forError(new Exception());
        } else {
            return Task.forResult(v);
        }
    }

    private Task<File> fetchProject(final String project, final String version, final boolean highPriority) {
        return Task.callInBackground(new ConnectivityCheck<File>()).onSuccessTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(final Task<File> task) throws Exception {
                return new ProjectDownload(project, version).execute(highPriority);
            }
        });
    }

    private Task<File> getVariantAsync(final String project, final String variant, final String version, final boolean highPriority) {
        return getCachedVariant(project, variant, version).continueWithTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(final Task<File> task) throws Exception {
                return task.isFaulted() ? fetchVariant(project, variant, version, highPriority) : task;
            }
        });
    }

    /**
     * A null File from the cache becomes a faulted task so getVariantAsync falls through to the
     * download.
     */
    private Task<File> getCachedVariant(final String project, final String variant, final String version) {
        File v = bundleCacheProvider.getVariant(project, variant, version);
        if (v == null) {
            return Task.forError(new Exception());
        } else {
            return Task.forResult(v);
        }
    }

    private Task<File> fetchVariant(final String project, final String variant, final String version, final boolean highPriority) {
        return Task.callInBackground(new ConnectivityCheck<File>()).onSuccessTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(final Task<File> task) throws Exception {
                return new VariantDownload(project, variant, version).execute(highPriority);
            }
        });
    }

    /**
     * Nothing happens without a listener. The listener always receives a null value; success is
     * signalled by a null error, cancellation by the cancel-operation error, and any other failure
     * by the chain's error.
     */
    public void loadAllVariantsForProject(final String project, final ICompletionListener<Void> listener) {
        if (listener != null) {
            // Obtained through an overridable method so subclasses can supply a different SDK
            // version.
            final String sdkVersion = sdkVersion();

            // The second continuation only receives the project File, so the resolved version is
            // carried across in this holder.
            final Capture<String> resolvedVersion = new Capture<>();

            // highPriority is true at every step here, so each request this chain issues lands in
            // activeCalls and can be cancelled.
            getHighestVersionAsync(project, sdkVersion, true).onSuccessTask(new Continuation<String, Task<File>>() {
                @Override
                public Task<File> then(final Task<String> task) throws Exception {
                    resolvedVersion.set(task.getResult());
                    return getProjectAsync(project, task.getResult(), true);
                }
            }).onSuccessTask(new Continuation<File, Task<Void>>() {
                @Override
                public Task<Void> then(final Task<File> task) throws Exception {
                    String version = resolvedVersion.get();
                    // Every variant listed in the project's VariantsList.json is fetched in
                    // parallel at the same version; an empty array gives an empty task list, and
                    // whenAll then succeeds at once.
                    String[] variants = readVariantsList(task.getResult());
                    List<Task<File>> tasks = new ArrayList<>();
                    for (String variant : variants) {
                        tasks.add(getVariantAsync(project, variant, version, true));
                    }
                    return Task.whenAll(tasks);
                }
            }).continueWithTask(new RetryContinuation<Void>()).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(final Task<Void> task) throws Exception {
                    // Cancelled tasks pass through onSuccessTask and the retry step unchanged, so
                    // a cancelled download surfaces here as a cancelled task.
                    if (task.isCancelled()) {
                        listener.onComplete(null, new KmcRuntimeException(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS));
                    } else {
                        listener.onComplete(null, task.getError());
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Marks each tracked request cancelled and aborts its OkHttp call. The later onFailure from
     * the aborted call is ignored because the task is already complete.
     */
    public void cancelLoadAllVariants() {
        for (RequestTask call : activeCalls) {
            call.cancel();
        }
    }

    private HttpUrl buildHighestVersionUrl(final String project, final String sdkVersion) {
        return newApiUrlBuilder(HIGHEST_VERSION_METHOD)
                .addQueryParameter(PROJECT_PARAM, project)
                .addQueryParameter(SDK_VERSION_PARAM, sdkVersion)
                .build();
    }

    private HttpUrl buildProjectUrl(final String project, final String version) {
        return newApiUrlBuilder(PROJECT_METHOD)
                .addQueryParameter(PROJECT_PARAM, project)
                .addQueryParameter(VERSION_PARAM, version).build();
    }

    private HttpUrl buildVariantUrl(final String project, final String variant, final String version) {
        return newApiUrlBuilder(VARIANT_METHOD)
                .addQueryParameter(PROJECT_PARAM, project)
                .addQueryParameter(VARIANT_PARAM, variant)
                .addQueryParameter(VERSION_PARAM, version).build();
    }

    private HttpUrl.Builder newApiUrlBuilder(final String method) {
        // Each builder starts from the stored base URL, so query parameters from one request never
        // leak into another; addQueryParameter percent-encodes the values.
        return HttpUrl.parse(baseUrl).newBuilder().addPathSegment(method);
    }

    private Request buildRequest(final HttpUrl url) {
        // Asking for identity encoding stops OkHttp from gunzipping the body itself.
        return new Request.Builder().url(url).addHeader("Accept", "application/json").addHeader("Accept-Encoding", "identity").build();
    }

    protected String sdkVersion() {
        return SdkVersion.getSdkVersion();
    }

    /**
     * Expects a JSON array of strings, e.g. ["a","b"] gives two variants. A missing file throws,
     * which faults the load chain. IOUtils.toString here decodes with the platform default
     * charset.
     */
    private String[] readVariantsList(final File projectDirectory) throws IOException {
        File file = new File(projectDirectory, VARIANTS_LIST_FILE);
        try (FileInputStream input = new FileInputStream(file)) {
            String json = IOUtils.toString(input);
            return new Gson().getAdapter(String[].class).fromJson(json);
        }
    }

    /**
     * Yields null on success, since the result is never used; only the exception matters.
     */
    private class ConnectivityCheck<T> implements Callable<T> {
        @Override
        public T call() throws Exception {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                throw new ProjectProviderException(noNetworkMessage);
            }

            return null;
        }
    }

    /**
     * Does not reissue the request. On failure it checks connectivity, waits 20 ms, checks again,
     * then returns the original error. If the network is gone at either check, the caller gets the
     * no-network error instead, which tells a connectivity loss apart from a server error.
     * Successful and cancelled tasks pass through untouched.
     */
    private class RetryContinuation<T> implements Continuation<T, Task<T>> {
        @Override
        public Task<T> then(final Task<T> task) throws Exception {

            if (task.isFaulted()) {
                final Exception error = task.getError();
                return Task.callInBackground(new ConnectivityCheck<T>()).onSuccessTask(new Continuation<T, Task<Void>>() {
                    @Override
                    public Task<Void> then(final Task<T> connectivityTask) throws Exception {
                        return Task.delay(20);
                    }
                }).onSuccessTask(new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(final Task<Void> delayTask) throws Exception {
                        return Task.callInBackground(new ConnectivityCheck<Void>());
                    }
                }).onSuccessTask(new Continuation<Void, Task<T>>() {
                    @Override
                    public Task<T> then(final Task<Void> connectivityTask) throws Exception {
                        return Task.forError(error);
                    }
                });
            } else {
                return task;
            }
        }
    }

    private class VariantDownload extends RequestTask {
        @Override
        protected Object parseResponse(final InputStream stream) throws Exception {
            return saveVariant(stream);
        }

        private final String project;
        private final String variant;
        private final String version;

        public VariantDownload(final String project, final String variant, final String version) {
            // The request is built eagerly in the constructor, so the URL is fixed before execute
            // is called.
            super(buildRequest(buildVariantUrl(project, variant, version)));
            this.project = project;
            this.variant = variant;
            this.version = version;
        }

        protected File saveVariant(final InputStream inputStream) throws Exception {
            // The response stream is wrapped in a ZipInputStreamBundle for the cache provider, and
            // the File the provider returns becomes the task result.
            return bundleCacheProvider.cacheVariant(project, variant, new ZipInputStreamBundle(inputStream), version);
        }
    }

    private class ProjectDownload extends RequestTask {
        @Override
        protected Object parseResponse(final InputStream stream) throws Exception {
            return saveProject(stream);
        }

        private final String project;
        private final String version;

        public ProjectDownload(final String project, final String version) {
            super(buildRequest(buildProjectUrl(project, version)));
            this.project = project;
            this.version = version;
        }

        protected File saveProject(final InputStream inputStream) throws Exception {
            // As with variants, the cache provider consumes the stream, and its returned File
            // becomes the project directory that readVariantsList later opens.
            return bundleCacheProvider.cacheProject(project, new ZipInputStreamBundle(inputStream), version);
        }
    }

    private class VersionFetch extends RequestTask {
        @Override
        protected Object parseResponse(final InputStream stream) throws Exception {
            return parseVersion(stream);
        }

        public VersionFetch(final String project, final String sdkVersion) {
            super(buildRequest(buildHighestVersionUrl(project, sdkVersion)));
        }

        /**
         * Removes every double quote and surrounding whitespace, so a JSON string body such as
         * "\"1.4.0\"\n" becomes 1.4.0.
         */
        protected String parseVersion(final InputStream inputStream) throws Exception {
            String v = IOUtils.toString(inputStream);
            // strip quotes
            return v.replace("\"", "").trim();
        }
    }

    private abstract class RequestTask<T> implements Callback {

        private final Request request;
        /**
         * Completed at most once: the trySet calls ignore any later outcome, so a cancel followed
         * by a failure callback, or a result after cancel, cannot complete the task twice.
         */
        private final Task<T>.TaskCompletionSource completer = Task.create();
        private Call call;

        public RequestTask(final Request request) {
            this.request = request;
        }

        public Task<T> execute(final boolean highPriority) {
            // The client is read from the holder at execution time, so timeout or certificate
            // changes apply to requests started after them.
            call = HttpClientHolder.getInstance().client.newCall(request);
            call.enqueue(this);

            if (highPriority) {
                activeCalls.add(this);
            }

            // The request is removed from activeCalls whatever the outcome, before the retry check
            // runs, so a request is never cancelled twice through the list.
            return completer.getTask().continueWithTask(new Continuation<T, Task<T>>() {
                @Override
                public Task<T> then(final Task<T> task) throws Exception {
                    activeCalls.remove(RequestTask.this);
                    return task;
                }
            }).continueWithTask(new RetryContinuation<T>());
        }

        public void cancel() {
            completer.trySetCancelled();
            call.cancel();
        }

        @Override
        public void onFailure(final Call call, final IOException e) {
            // Network-level failures such as timeouts, refused connections or cancellation are
            // wrapped in ProjectProviderException.
            setError(new ProjectProviderException(e));
        }

        private void setError(final ProjectProviderException e) {
            completer.trySetError(e);
        }

        @Override
        public void onResponse(final Call call, final Response response) throws IOException {
            // The whole body is read and copied into an anonymous shared-memory file of its size
            // before parsing, also when the server sends no Content-Length (a chunked body). The
            // parser therefore reads a complete local stream and not the live socket. The memory
            // file is closed in every path once parsing has finished or failed.
            MemoryFile memFile = null;
            try (ResponseBody body = response.body();) {
                // Only 200 is treated as success; any other status, including other 2xx codes,
                // goes through error-body parsing.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    String id = UUID.randomUUID().toString();
                    byte[] bytes = body.bytes();
                    memFile = new MemoryFile(id, bytes.length);
                    try (OutputStream out = memFile.getOutputStream();) {

                        out.write(bytes);
                        T result = parseResponse(memFile.getInputStream());
                        completer.trySetResult(result);
                    }
                } else {
                    // The error body is expected to be JSON with a message field in either casing.
                    // Lowercase wins, then uppercase, else the generic unparsable text: e.g.
                    // {"Message":"Not found"} yields "Not found". A non-JSON body makes Gson
                    // throw, which lands in the catch below.
                    Error error = new Gson().getAdapter(Error.class).fromJson(body.string());
                    String content = StringUtils.isEmpty(error.message)
                            ? StringUtils.isEmpty(error.Message) ? unparsableMessage : error.Message
                            : error.message;
                    setError(new ProjectProviderException(content));
                }
            } catch (Exception e) {
                setError(new ProjectProviderException(e));
            } finally {
                if (memFile != null) {
                    memFile.close();
                }
            }
        }

        /**
         * Runs on the OkHttp callback thread with a stream over the complete buffered body; an
         * exception here faults the task.
         */
        protected abstract T parseResponse(InputStream stream) throws Exception;
    }

    /**
     * One lazily created instance per process holds the OkHttp client and the settings it was
     * built from. Each setter rebuilds the whole client so that the unchanged settings carry over.
     */
    static class HttpClientHolder {

        private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;
        /**
         * Default of 10 seconds, applied separately to connect, write and read.
         */
        private static final long TIMEOUT_SECONDS = 10;

        private static HttpClientHolder instance;

        static HttpClientHolder getInstance() {
            if (instance == null) {
                instance = new HttpClientHolder(TIMEOUT_SECONDS, TIMEOUT_UNIT, null, null);
            }

            return instance;
        }

        OkHttpClient client;

        long timeout;

        TimeUnit timeUnit;

        String certificateHost;

        CertificateValidatorListener certificateListener;

        private HttpClientHolder(final long timeout, final TimeUnit timeUnit, final String certificateHost, final CertificateValidatorListener certificateListener) {
            configure(timeout, timeUnit, certificateHost, certificateListener);
        }

        private void configure(final long timeout, final TimeUnit timeUnit, final String certificateHost,
                final CertificateValidatorListener certificateListener) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.connectTimeout(timeout, timeUnit);
            builder.writeTimeout(timeout, timeUnit);
            builder.readTimeout(timeout, timeUnit);

            // Pinning needs both a host URL and a listener; the socket factory is only replaced
            // for https URLs, and plain http keeps OkHttp's default.
            if ((certificateListener != null) && (certificateHost != null)) {
                try {
                    URL url = new URL(certificateHost);

                    if (url.getProtocol().equalsIgnoreCase("https")) {
                        builder.sslSocketFactory(certificateListener.getSSLSocketFactory(url.getHost()));
                    }
                } catch (Exception e) {
                    // Any failure, e.g. an unparsable host URL or an error from the listener,
                    // propagates as a runtime ProjectProviderException to the setter's caller, and
                    // the previous client stays in place.
                    throw new ProjectProviderException(e);
                }
            }

            // State is assigned only after a successful build, so a failed reconfiguration leaves
            // the old fields intact.
            this.client = builder.build();
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.certificateHost = certificateHost;
            this.certificateListener = certificateListener;
        }

        void setTimeout(final long timeout, final TimeUnit unit) {
            configure(timeout, unit, certificateHost, certificateListener);
        }

        void setCertificateValidator(final String certificateHost, final CertificateValidatorListener certificateListener) {
            configure(timeout, timeUnit, certificateHost, certificateListener);
        }
    }

    /**
     * Gson matches field names exactly, so two fields differing only in case accept either
     * "message" or "Message" from the server.
     */
    public static class Error {
        public String message;
        public String Message;
    }

    /**
     * Synchronized because it is read in getCachedVersion on background threads and written from
     * onSuccess continuations; entries are only ever added.
     */
    private final Map<String, Map<String, String>> projectVersions = Collections.synchronizedMap(new HashMap<>());

    /**
     * Becomes the message of the ProjectProviderException thrown by ConnectivityCheck.
     */
    private final String noNetworkMessage;

    /**
     * Used when a non-200 error body has neither message field.
     */
    private final String unparsableMessage;
}
