/*
 * Abstract Credential subtype with no members, extended by WebAuthCredential.
 */
package app.auth;

public abstract class WebCredentialBase extends Credential {}
