/*
 * Holds a root XMLNode together with a hash string. Equality and hashing use that hash alone, so
 * two documents with equal hashes compare equal whatever their trees contain.
 */
package com.syrivel.infrastructure.plist;

@SuppressWarnings("WeakerAccess")
public class XMLDocument {
    private final XMLNode root;
    private final String documentHash;

    public XMLDocument(XMLNode root, String documentHash) {
        this.root = root;
        this.documentHash = documentHash;
    }

    public XMLNode getRoot() {
        return root;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof XMLDocument) {
            XMLDocument that = (XMLDocument) obj;

            return that.documentHash.equals(this.documentHash);
        } else {

            // Any object that is not an XMLDocument, including null, falls back to Object
            // identity, which is false here.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // A null hash hashes to 0.
        return documentHash == null ? 0 : documentHash.hashCode();
    }

}
