/*
 * Has no members; ImageLoader only checks whether an instance was passed.
 */
package com.quavafen.stepaward.business.drawable;

public class ImageLoadListener {
}
