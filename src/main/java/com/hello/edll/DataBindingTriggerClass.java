/*
 * Declares an empty public class with no fields or methods.
 */
package com.hello.edll;

public class DataBindingTriggerClass {
}
