/*
 * A final class that declares no fields, methods or constructors.
 */
package com.pelralor.datetimepicker;

public final class EmptyAttrs {

}
