package com.gartaria.android.core.util;

import org.eclipse.leshan.tlv.TlvEncoder;

/**
 * LwM2M TLV encoding (on Leshan's encoder).
 */
public final class Tlv {

    public enum Lwm2m_tlv_type {
        TLV_RESSOURCE_INSTANCE(org.eclipse.leshan.tlv.Tlv.TlvType.RESOURCE_INSTANCE);

        private final org.eclipse.leshan.tlv.Tlv.TlvType tlvType;

        Lwm2m_tlv_type(org.eclipse.leshan.tlv.Tlv.TlvType tlvType) {
            this.tlvType = tlvType;
        }
    }

    /**
     * One TLV of this type with identifier id (read unsigned) holding data.
     */
    public static byte[] lwm2m_opaqueToTLV(Lwm2m_tlv_type type, byte id, byte[] data) {
        return TlvEncoder.encode(new org.eclipse.leshan.tlv.Tlv[] {
            new org.eclipse.leshan.tlv.Tlv(type.tlvType, null, data, id & 0xFF)
        }).array();
    }
}
