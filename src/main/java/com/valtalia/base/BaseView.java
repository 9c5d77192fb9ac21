package com.valtalia.base;

/**
 * Base contract for {@code View}.
 */
public interface BaseView {
}
