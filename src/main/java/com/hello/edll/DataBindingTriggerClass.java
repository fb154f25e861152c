package com.hello.edll;

/**
 * Declares no fields or methods; nothing here runs.
 */
public class DataBindingTriggerClass {
}
