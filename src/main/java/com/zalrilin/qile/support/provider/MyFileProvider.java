/*
 * A FileProvider subclass that adds no behavior, so it serves files exactly as its parent does.
 */
package com.zalrilin.qile.support.provider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
