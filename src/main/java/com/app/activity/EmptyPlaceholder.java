/*
 * An empty public class: it has no fields, constructors or methods of its own.
 */
package com.app.activity;

public final class EmptyPlaceholder {

}
