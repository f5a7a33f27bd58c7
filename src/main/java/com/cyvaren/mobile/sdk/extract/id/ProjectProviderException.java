package com.cyvaren.mobile.sdk.extract.id;

/**
 * Unchecked failure of a project provider. When it wraps a cause, its message is the cause's
 * toString().
 */
public class ProjectProviderException extends RuntimeException {
    public ProjectProviderException(final String message) {
        super(message);
    }

    public ProjectProviderException(final Throwable cause) {
        super(cause);
    }
}
