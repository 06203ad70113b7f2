/*
 * An empty class that declares no fields, methods or behavior.
 */
package app.dialer.ui2;

public class EmptyStub {}
