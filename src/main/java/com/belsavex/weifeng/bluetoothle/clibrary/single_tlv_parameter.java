/*
 * JNA mirrors of a native parameter table. A parameter entry packs type, reserve and permission
 * bits into one attribute byte next to a name byte and a pointer to the parameter's storage. A
 * group holds a fixed array of entries together with a count, and error codes for parameter
 * operations sit alongside.
 */
package com.belsavex.weifeng.bluetoothle.clibrary;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.ArrayList;
import java.util.List;

public interface single_tlv_parameter {

    /**
     * Fixes the size of the paras array, so it must equal the native group capacity.
     */
    public static final short PARAM_GROUP_MAX_LENGTH = 20;

//*****************************

    public static interface Parameter_Error_Enum
    {
        static final int PARAM_SUCCESS =  0;
        static final int PARAM_ERROR_TOO_MANY_PARAM =  1;
        static final int PARAM_ERROR_MULTI_PARAM =  2;
        static final  int PARAM_ERROR_TYPE_MISMATCH =  3;
        static final  int PARAM_ERROR_NO_PERMISSION =  4;
        static final int PARAM_ERROR_NO_PARAM =  5;
    } ;

//*****************************

public static final Parameter_Group_Typedef st_system_parameters = null;


    public static class Parameter_Typedef extends Structure {
        /*! Type, reserve and permission bits of parameter. */
        public byte attribute;
        /*! Name of parameter. */
        public byte name;
        /*! Address of parameter. */
        public Pointer addr;

        /**
         * Attribute bits 7-5 hold the type, bits 4-2 the reserve and bits 1-0 the permission; for
         * attribute 0xA6 the getters return 5, 1 and 2. Masking before shifting removes the sign
         * extension of the byte.
         */
        public byte getType() { return (byte)((attribute & 0xE0) >> 5 & 0x07);}
        public byte getReserve() { return (byte)((attribute & 0x1C) >> 2 );}
        public byte getPermission() { return (byte)(attribute & 0x03);}

        /**
         * Values must fit their field (type 0-7, reserve 0-7, permission 0-3): each setter clears
         * its own bits and ORs in the value unmasked, so setPermission(4) would also set the
         * lowest reserve bit.
         */
        public void setType(byte value) { attribute = (byte)(attribute & 0x1F | (value << 5)); }
        public void setReserve(byte value) { attribute = (byte)(attribute & 0xE3 | ( value << 2)); }
        public void setPermission(byte value) { attribute = (byte)(attribute & 0xFC | value); }

        /**
         * Native layout follows this list, so name comes before attribute in memory even though
         * attribute is declared first.
         */
        @Override
        protected java.util.List<String> getFieldOrder() {
            List<String> elements = new ArrayList<String>();
            elements.add("name");
            elements.add("attribute");
            elements.add("addr");
            return elements;
        }

        public static class ByReference extends Parameter_Typedef implements Structure.ByReference{
        }
        public static class ByValue extends Parameter_Typedef implements Structure.ByValue{
        }
    }


    /**
     * Entries are embedded by value in a fixed array sized by PARAM_GROUP_MAX_LENGTH, so the
     * native group always spans the whole array whatever length holds.
     */
    public static class Parameter_Group_Typedef extends Structure {
        /*! Length of stored parameters. */
        public short length;
        /*! List of parameter. */
        public Parameter_Typedef.ByValue[] paras = new Parameter_Typedef.ByValue[PARAM_GROUP_MAX_LENGTH];

        @Override
        protected java.util.List<String> getFieldOrder() {
            List<String> elements = new ArrayList<String>();
            elements.add("length");
            elements.add("paras");
            return elements;
        }

        public static class ByReference extends Parameter_Group_Typedef implements Structure.ByReference{
        }
        public static class ByValue extends Parameter_Group_Typedef implements Structure.ByValue{
        }
    }
}
