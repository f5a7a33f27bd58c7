package com.cyvaren.mobile.sdk.extract.id;

import java.io.File;

/**
 * Supplies versions, project bundles and variant bundles. The forms with a scope look them up in
 * that scope; the others use the provider's default scope.
 */
public interface IProjectProvider {
    void getHighestVersion(String project, ICompletionListener<String> listener);

    void getProject(String project, ICompletionListener<File> listener);

    void getVariant(String project, String variant, ICompletionListener<File> listener);

    String getLatestCachedModelDataBuildInfo();

    void getHighestVersion(String scope, String project, ICompletionListener<String> listener);

    void getProject(String scope, String project, ICompletionListener<File> listener);

    void getVariant(String scope, String project, String variant, ICompletionListener<File> listener);

    String getLatestCachedModelDataBuildInfo(String scope);
}
