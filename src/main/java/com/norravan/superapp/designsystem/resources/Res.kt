package com.norravan.superapp.designsystem.resources

/**
 * The design system's own resources, under composeResources/com.norravan.superapp.designsystem.resources/.
 * The empty object is the receiver for extension properties such as Res.drawable.ic_ds_call_16.
 */
public object Res {
  public object drawable
}
