package com.garralin.core.base;

/**
 * Marker for the data side of an MVP contract.
 */
public interface IModel<P extends BasePresenter> {
}
