/*
 * msacode: the gimbal TLV codec bound by bluetoothle/clibrary/CLibrary.java through JNA.
 *
 * Frame: 0x55 0xAA MSGID LEN_hi LEN_lo PAYLOAD[LEN] CHECK 0xF0,
 * CHECK = XOR of MSGID, LEN_hi, LEN_lo and every payload byte.
 * A payload is its struct's fields in the Java getFieldOrder() order, packed without padding,
 * multi-byte values little-endian. The structs below mirror the JNA Structures field for field
 * (natural alignment); only the functions the Java code calls are here.
 * Also get_crc32, whose low byte checks the camera-gimbal frames.
 */
#include <stdint.h>
#include <string.h>

#define SINGLE_TLV_STX1 0x55
#define SINGLE_TLV_STX2 0xAA
#define SINGLE_TLV_EOT 0xF0
#define SINGLE_TLV_MAX_LENGTH 1100

/* single_tlv_frame */
typedef struct {
    uint8_t msgid;
    uint8_t check;
    int16_t length;
    uint8_t payload[SINGLE_TLV_MAX_LENGTH];
} Single_Tlv_Message_Typedef;

typedef struct {
    int16_t payload_index;
    int32_t parse_state;
    int32_t parse_result;
} Single_Tlv_Parse_Status_Typedef;

enum {
    SINGLE_TLV_PARSE_STATE_IDLE, SINGLE_TLV_PARSE_STATE_GOT_STX1, SINGLE_TLV_PARSE_STATE_GOT_STX2,
    SINGLE_TLV_PARSE_STATE_GOT_MSGID, SINGLE_TLV_PARSE_STATE_GOT_LEN1, SINGLE_TLV_PARSE_STATE_GOT_LEN2,
    SINGLE_TLV_PARSE_STATE_GOT_PAYLOAD, SINGLE_TLV_PARSE_STATE_GOT_XOR, SINGLE_TLV_PARSE_STATE_GOT_EOT
};

enum {
    SINGLE_TLV_PARSE_RESULT_NORMAL, SINGLE_TLV_PARSE_RESULT_BAD_STX1, SINGLE_TLV_PARSE_RESULT_BAD_STX2,
    SINGLE_TLV_PARSE_RESULT_BAD_LEN, SINGLE_TLV_PARSE_RESULT_BAD_XOR, SINGLE_TLV_PARSE_RESULT_BAD_EOT,
    SINGLE_TLV_PARSE_RESULT_SUCCESS
};

/* single_tlv_message: Tlv_Msgid_Enum */
enum {
    TLV_APP_CTRL_DATA = 2, TLV_CAL_SENSOR = 6, TLV_CAL_MOTOR_ELEC_ZERO_POS = 8,
    TLV_CAL_MOTOR_TORQUE_DIR = 9, TLV_CMD = 10, TLV_PARAM_SET = 14, TLV_PARAM_REQUEST = 15,
    TLV_STRING_PARAM_SET = 17, TLV_STRING_PARAM_REQUEST = 18, TLV_YMODEM_SOH = 20,
    TLV_YMODEM_STX = 21, TLV_YMODEM_CMD = 22, TLV_OBTAIN_INFO = 23
};

/* single_tlv_message: structs, fields in getFieldOrder() order */
typedef struct { int16_t yaw_spd, pitch_spd, motor_x_pos_ref, motor_y_pos_ref, motor_z_pos_ref,
                 yaw_image_error, pitch_image_error, app_action; } tlv_app_ctrl_data_t;
typedef struct { int16_t motor_x_angle, motor_y_angle, motor_z_angle, euler_yaw, euler_pitch, euler_roll;
                 uint8_t mode, battery_value, usb_status, reserved; } tlv_app_gimbal_fdb_t;
typedef struct { uint8_t camera_action; } tlv_app_camera_ctrl_t;
typedef struct { uint8_t sensor, setp; } tlv_cal_sensor_t;
typedef struct { uint8_t sensor, setp, result, reserved; } tlv_cal_sensor_ack_t;
typedef struct { int16_t addr, flux_ref; } tlv_cal_motor_elec_zero_pos_t;
typedef struct { int16_t addr, torque_ref; } tlv_cal_motor_torque_dir_t;
typedef struct { int16_t addr; uint8_t cmd; } tlv_cmd_t;
typedef struct { float param_value; int16_t param_addr, param_id; uint8_t param_attribute, reserved[3]; } tlv_param_set_t;
typedef tlv_param_set_t tlv_param_value_t;
typedef struct { int16_t param_addr, param_id; } tlv_param_request_t;
typedef tlv_param_request_t tlv_string_param_request_t;
typedef struct { int16_t param_addr, param_id; uint8_t param_attribute, param_value[20], reserved; } tlv_string_param_set_t;
typedef tlv_string_param_set_t tlv_string_param_value_t;
typedef tlv_cmd_t tlv_ymodem_cmd_t;
typedef struct { int16_t addr; uint8_t seq, complement_seq, data[128]; } tlv_ymodem_soh_t;
typedef struct { int16_t addr; uint8_t seq, complement_seq, data[1024]; } tlv_ymodem_stx_t;
typedef struct { uint8_t addr; int32_t sw_ver, hw_ver; } tlv_upgrade_req_ack_t;
typedef struct { uint8_t addr, ack; } tlv_upgrade_info_ack_t;
typedef struct { uint8_t addr; int16_t index; } tlv_upgrade_data_pack_ack_t;
typedef struct { uint8_t addr, result; } tlv_upgrade_finish_t;
typedef struct { uint8_t addr; } tlv_obtain_info_t;
typedef struct { uint8_t addr; int32_t sw_ver, hw_ver; uint8_t data[12]; } tlv_obtain_info_ack_t;

/* ---- little-endian packing ---- */

static uint8_t *put8(uint8_t *p, uint8_t v) { *p = v; return p + 1; }
static uint8_t *put16(uint8_t *p, int16_t v) { p[0] = (uint8_t)v; p[1] = (uint8_t)((uint16_t)v >> 8); return p + 2; }
static uint8_t *put_bytes(uint8_t *p, const uint8_t *v, size_t n) { memcpy(p, v, n); return p + n; }
static uint8_t *put_float(uint8_t *p, float v)
{
    uint32_t u;
    memcpy(&u, &v, 4);
    for (int i = 0; i < 4; i++) p[i] = (uint8_t)(u >> (8 * i));
    return p + 4;
}

static uint8_t get8(const uint8_t **p) { return *(*p)++; }
static int16_t get16(const uint8_t **p) { uint16_t v = (uint16_t)((*p)[0] | (*p)[1] << 8); *p += 2; return (int16_t)v; }
static uint32_t get32u(const uint8_t **p)
{
    uint32_t v = (uint32_t)(*p)[0] | (uint32_t)(*p)[1] << 8 | (uint32_t)(*p)[2] << 16 | (uint32_t)(*p)[3] << 24;
    *p += 4;
    return v;
}
static int32_t get32(const uint8_t **p) { return (int32_t)get32u(p); }
static float get_float(const uint8_t **p) { uint32_t u = get32u(p); float v; memcpy(&v, &u, 4); return v; }
static void get_bytes(const uint8_t **p, uint8_t *v, size_t n) { memcpy(v, *p, n); *p += n; }

/* ---- frame ---- */

static uint8_t Single_Tlv_Check(const Single_Tlv_Message_Typedef *msg)
{
    uint16_t len = (uint16_t)msg->length;
    uint8_t check = msg->msgid ^ (uint8_t)(len >> 8) ^ (uint8_t)len;
    for (uint16_t i = 0; i < len && i < SINGLE_TLV_MAX_LENGTH; i++) check ^= msg->payload[i];
    return check;
}

/* Completes an encode: end is one past the last payload byte written. */
static void Single_Tlv_Finish(Single_Tlv_Message_Typedef *msg, uint8_t msgid, const uint8_t *end)
{
    msg->msgid = msgid;
    msg->length = (int16_t)(end - msg->payload);
    msg->check = Single_Tlv_Check(msg);
}

/* One byte per call; all state lives in status, so each stream keeps its own pair. */
void Single_Tlv_Parse_Char(int16_t in_char, Single_Tlv_Parse_Status_Typedef *status, Single_Tlv_Message_Typedef *msg)
{
    uint8_t c = (uint8_t)in_char;
    int result = SINGLE_TLV_PARSE_RESULT_NORMAL;

    if (status->parse_state == SINGLE_TLV_PARSE_STATE_GOT_EOT) status->parse_state = SINGLE_TLV_PARSE_STATE_IDLE;
    switch (status->parse_state) {
    case SINGLE_TLV_PARSE_STATE_IDLE:
        if (c == SINGLE_TLV_STX1) status->parse_state = SINGLE_TLV_PARSE_STATE_GOT_STX1;
        else result = SINGLE_TLV_PARSE_RESULT_BAD_STX1;
        break;
    case SINGLE_TLV_PARSE_STATE_GOT_STX1:
        if (c == SINGLE_TLV_STX2) status->parse_state = SINGLE_TLV_PARSE_STATE_GOT_STX2;
        else result = SINGLE_TLV_PARSE_RESULT_BAD_STX2;
        break;
    case SINGLE_TLV_PARSE_STATE_GOT_STX2:
        msg->msgid = c;
        status->parse_state = SINGLE_TLV_PARSE_STATE_GOT_MSGID;
        break;
    case SINGLE_TLV_PARSE_STATE_GOT_MSGID:
        msg->length = (int16_t)(c << 8);
        status->parse_state = SINGLE_TLV_PARSE_STATE_GOT_LEN1;
        break;
    case SINGLE_TLV_PARSE_STATE_GOT_LEN1: {
        uint16_t len = (uint16_t)((uint16_t)msg->length | c);
        msg->length = (int16_t)len;
        status->payload_index = 0;
        if (len > SINGLE_TLV_MAX_LENGTH) result = SINGLE_TLV_PARSE_RESULT_BAD_LEN;
        else status->parse_state = len ? SINGLE_TLV_PARSE_STATE_GOT_LEN2 : SINGLE_TLV_PARSE_STATE_GOT_PAYLOAD;
        break;
    }
    case SINGLE_TLV_PARSE_STATE_GOT_LEN2:
        if (status->payload_index < 0 || status->payload_index >= SINGLE_TLV_MAX_LENGTH) {
            result = SINGLE_TLV_PARSE_RESULT_BAD_LEN;
            break;
        }
        msg->payload[status->payload_index++] = c;
        if (status->payload_index >= (uint16_t)msg->length) status->parse_state = SINGLE_TLV_PARSE_STATE_GOT_PAYLOAD;
        break;
    case SINGLE_TLV_PARSE_STATE_GOT_PAYLOAD:
        if (c == Single_Tlv_Check(msg)) {
            msg->check = c;
            status->parse_state = SINGLE_TLV_PARSE_STATE_GOT_XOR;
        } else {
            result = SINGLE_TLV_PARSE_RESULT_BAD_XOR;
        }
        break;
    case SINGLE_TLV_PARSE_STATE_GOT_XOR:
        if (c == SINGLE_TLV_EOT) {
            status->parse_state = SINGLE_TLV_PARSE_STATE_GOT_EOT;
            result = SINGLE_TLV_PARSE_RESULT_SUCCESS;
        } else {
            result = SINGLE_TLV_PARSE_RESULT_BAD_EOT;
        }
        break;
    default:
        result = SINGLE_TLV_PARSE_RESULT_BAD_STX1;
        break;
    }
    if (result != SINGLE_TLV_PARSE_RESULT_NORMAL && result != SINGLE_TLV_PARSE_RESULT_SUCCESS) {
        status->parse_state = SINGLE_TLV_PARSE_STATE_IDLE;
        status->payload_index = 0;
    }
    status->parse_result = result;
}

/* CRC-32, poly 0x04C11DB7, init 0xFFFFFFFF, each byte fed as the 32-bit word 0x000000bb MSB first,
 * no reflection, no final XOR. Returned as a 64-bit value to match the Java long. */
int64_t get_crc32(const uint8_t *data, int32_t len)
{
    uint32_t crc = 0xFFFFFFFFu;
    for (int32_t n = 0; n < len; n++) {
        crc ^= data[n];
        for (int i = 0; i < 32; i++) crc = (crc & 0x80000000u) ? (crc << 1) ^ 0x04C11DB7u : crc << 1;
    }
    return (int64_t)crc;
}

/* ---- encoders (phone -> gimbal) ---- */

void Tlv_App_Ctrl_Data_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_app_ctrl_data_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->yaw_spd); p = put16(p, x->pitch_spd);
    p = put16(p, x->motor_x_pos_ref); p = put16(p, x->motor_y_pos_ref); p = put16(p, x->motor_z_pos_ref);
    p = put16(p, x->yaw_image_error); p = put16(p, x->pitch_image_error); p = put16(p, x->app_action);
    Single_Tlv_Finish(msg, TLV_APP_CTRL_DATA, p);
}

void Tlv_Cal_Sensor_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_cal_sensor_t *x)
{
    uint8_t *p = msg->payload;
    p = put8(p, x->sensor); p = put8(p, x->setp);
    Single_Tlv_Finish(msg, TLV_CAL_SENSOR, p);
}

void Tlv_Cal_Motor_Elec_Zero_Pos_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_cal_motor_elec_zero_pos_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->addr); p = put16(p, x->flux_ref);
    Single_Tlv_Finish(msg, TLV_CAL_MOTOR_ELEC_ZERO_POS, p);
}

void Tlv_Cal_Motor_Torque_Dir_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_cal_motor_torque_dir_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->addr); p = put16(p, x->torque_ref);
    Single_Tlv_Finish(msg, TLV_CAL_MOTOR_TORQUE_DIR, p);
}

void Tlv_Cmd_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_cmd_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->addr); p = put8(p, x->cmd);
    Single_Tlv_Finish(msg, TLV_CMD, p);
}

void Tlv_Param_Set_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_param_set_t *x)
{
    uint8_t *p = msg->payload;
    p = put_float(p, x->param_value); p = put16(p, x->param_addr); p = put16(p, x->param_id);
    p = put8(p, x->param_attribute); p = put_bytes(p, x->reserved, sizeof x->reserved);
    Single_Tlv_Finish(msg, TLV_PARAM_SET, p);
}

void Tlv_Param_Request_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_param_request_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->param_addr); p = put16(p, x->param_id);
    Single_Tlv_Finish(msg, TLV_PARAM_REQUEST, p);
}

void Tlv_String_Param_Set_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_string_param_set_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->param_addr); p = put16(p, x->param_id); p = put8(p, x->param_attribute);
    p = put_bytes(p, x->param_value, sizeof x->param_value); p = put8(p, x->reserved);
    Single_Tlv_Finish(msg, TLV_STRING_PARAM_SET, p);
}

void Tlv_String_Param_Request_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_string_param_request_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->param_addr); p = put16(p, x->param_id);
    Single_Tlv_Finish(msg, TLV_STRING_PARAM_REQUEST, p);
}

void Tlv_Ymodem_Cmd_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_ymodem_cmd_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->addr); p = put8(p, x->cmd);
    Single_Tlv_Finish(msg, TLV_YMODEM_CMD, p);
}

void Tlv_Ymodem_Soh_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_ymodem_soh_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->addr); p = put8(p, x->seq); p = put8(p, x->complement_seq);
    p = put_bytes(p, x->data, sizeof x->data);
    Single_Tlv_Finish(msg, TLV_YMODEM_SOH, p);
}

void Tlv_Ymodem_Stx_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_ymodem_stx_t *x)
{
    uint8_t *p = msg->payload;
    p = put16(p, x->addr); p = put8(p, x->seq); p = put8(p, x->complement_seq);
    p = put_bytes(p, x->data, sizeof x->data);
    Single_Tlv_Finish(msg, TLV_YMODEM_STX, p);
}

void Tlv_Obtain_Info_Msg_Encode(Single_Tlv_Message_Typedef *msg, const tlv_obtain_info_t *x)
{
    uint8_t *p = msg->payload;
    p = put8(p, x->addr);
    Single_Tlv_Finish(msg, TLV_OBTAIN_INFO, p);
}

/* ---- decoders (gimbal -> phone) ---- */

void Tlv_App_Gimbal_Fdb_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_app_gimbal_fdb_t *x)
{
    const uint8_t *p = msg->payload;
    x->motor_x_angle = get16(&p); x->motor_y_angle = get16(&p); x->motor_z_angle = get16(&p);
    x->euler_yaw = get16(&p); x->euler_pitch = get16(&p); x->euler_roll = get16(&p);
    x->mode = get8(&p); x->battery_value = get8(&p); x->usb_status = get8(&p); x->reserved = get8(&p);
}

void Tlv_App_Camera_Ctrl_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_app_camera_ctrl_t *x)
{
    x->camera_action = msg->payload[0];
}

void Tlv_Cal_Sensor_Ack_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_cal_sensor_ack_t *x)
{
    const uint8_t *p = msg->payload;
    x->sensor = get8(&p); x->setp = get8(&p); x->result = get8(&p); x->reserved = get8(&p);
}

void Tlv_Obtain_Info_Ack_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_obtain_info_ack_t *x)
{
    const uint8_t *p = msg->payload;
    x->addr = get8(&p); x->sw_ver = get32(&p); x->hw_ver = get32(&p);
    get_bytes(&p, x->data, sizeof x->data);
}

void Tlv_Param_Value_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_param_value_t *x)
{
    const uint8_t *p = msg->payload;
    x->param_value = get_float(&p); x->param_addr = get16(&p); x->param_id = get16(&p);
    x->param_attribute = get8(&p); get_bytes(&p, x->reserved, sizeof x->reserved);
}

void Tlv_String_Param_Value_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_string_param_value_t *x)
{
    const uint8_t *p = msg->payload;
    x->param_addr = get16(&p); x->param_id = get16(&p); x->param_attribute = get8(&p);
    get_bytes(&p, x->param_value, sizeof x->param_value); x->reserved = get8(&p);
}

void Tlv_Upgrade_Req_Ack_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_upgrade_req_ack_t *x)
{
    const uint8_t *p = msg->payload;
    x->addr = get8(&p); x->sw_ver = get32(&p); x->hw_ver = get32(&p);
}

void Tlv_Upgrade_Info_Ack_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_upgrade_info_ack_t *x)
{
    const uint8_t *p = msg->payload;
    x->addr = get8(&p); x->ack = get8(&p);
}

void Tlv_Upgrade_Data_Pack_Ack_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_upgrade_data_pack_ack_t *x)
{
    const uint8_t *p = msg->payload;
    x->addr = get8(&p); x->index = get16(&p);
}

void Tlv_Upgrade_Finish_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_upgrade_finish_t *x)
{
    const uint8_t *p = msg->payload;
    x->addr = get8(&p); x->result = get8(&p);
}

void Tlv_Ymodem_Cmd_Msg_Decode(const Single_Tlv_Message_Typedef *msg, tlv_ymodem_cmd_t *x)
{
    const uint8_t *p = msg->payload;
    x->addr = get16(&p); x->cmd = get8(&p);
}
