package com.ellelor.dems.common.view;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface IHistogram {
}
