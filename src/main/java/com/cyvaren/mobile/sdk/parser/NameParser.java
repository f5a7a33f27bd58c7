package com.cyvaren.mobile.sdk.parser;

/**
 * Parses the names of local bundles. Injected into LocalProjectProvider; no member is called yet.
 */
public class NameParser {
}
