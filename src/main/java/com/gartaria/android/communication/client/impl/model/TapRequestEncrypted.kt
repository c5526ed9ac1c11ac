/*
 * Pairs an ApduRequest.Header with the TapRequestFrame it wraps. toString nests each part's own
 * string form. equals delegates to the header's and the frame's equals, so two wrappers match when
 * both parts match under those classes' rules. For the frame, that means the same method, the same
 * path and the same payload bytes.
 */
package com.gartaria.android.communication.client.impl.model

class TapRequestEncrypted(
    var header: ApduRequest.Header,
    var request: TapRequestFrame

) {
    companion object {}
    override fun toString(): String {
        val builder = StringBuilder("TapRequestEncrypted[")
        builder.append(" header: ").append(header.toString());
        builder.append(", ").append("request: ").append(request.toString());
        return builder.append(",  ").append("]").toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val that = other as TapRequestEncrypted;
        if (!(this.header==that.header)) return false
        if (!(this.request==that.request)) return false
        

        return true
    }

}
