/*
 * Holds the text of PJLink commands, the reply prefixes used to recognise answers, and error and
 * status codes. Each command starts with "%" and the class digit, 1 or 2, then a four-letter
 * command name. A query ends in " ?", and the matching *_RESPONSE is the same header with "=" in
 * place of the space, after which the device's value follows.
 */
package com.project.pjlinkcontroller.constant

/**
 * For example, sending POWER_STATUS draws a reply such as "%1POWR=1", which starts with
 * POWER_RESPONSE.
 */
const val POWER_STATUS = "%1POWR ?"
const val POWER_RESPONSE = "%1POWR="
const val POWER_ON = "%1POWR 1"
const val POWER_OFF = "%1POWR 0"

const val INST_STATUS = "%1INST ?"
const val INST_RESPONSE = "%1INST="

const val ERST_STATUS = "%1ERST ?"
const val ERST_RESPONSE = "%1ERST="

const val INNM_STATUS = "%2INNM ?"
const val INNM_RESPONSE = "%2INNM="

const val SNUM_STATUS = "%2SNUM ?"
const val SNUM_RESPONSE = "%2SNUM="

const val SVER_STATUS = "%2SVER ?"
const val SVER_RESPONSE = "%2SVER="

const val FILT_RESPONSE = "%2FILT="

/**
 * Gathers the error codes defined by name below: PJLink's ERR1 to ERR4 and ERRA, plus ERRIP and
 * TIME_OUT, which are not PJLink replies.
 */
val ERROR_STATUS = arrayListOf("ERR1", "ERR2", "ERR3", "ERR4", "ERRA", "ERRIP", "TIME_OUT")

/**
 * PJLink sends this line when authentication fails.
 */
const val PJLINK_ERRA = "PJLINK ERRA"

/**
 * A class 2 search command, sent with no parameter and no " ?".
 */
const val SEARCH_COMMAND = "%2SRCH"

const val LAMP_STATUS = "%1LAMP ?"
const val LAMP_RESPONSE = "%1LAMP="

const val NO_PROJECTOR = "NOPROJECTOR"

/**
 * The middle digit picks video (1), audio (2) or both (3), and the last digit is 1 or 0.
 */
const val VIDEO_ON = "%1AVMT 11"
const val VIDEO_OFF = "%1AVMT 10"
const val AUDIO_ON = "%1AVMT 21"
const val AUDIO_OFF = "%1AVMT 20"
const val AVMT_ON = "%1AVMT 31"
const val AVMT_OFF = "%1AVMT 30"

const val AVMT_STATUS = "%1AVMT ?"
const val AVMT_RESPONSE = "%1AVMT="

const val INPT_STATUS = "%1INPT ?"
const val INPT_RESPONSE = "%1INPT="
const val FREZ_STATUS = "%2FREZ ?"
const val FREZ_RESPONSE = "%2FREZ="
const val CLS_STATUS = "%1CLSS ?"
const val CLS_RESPONSE = "%1CLSS="
const val VOLUME_RESPONSE = "%2SVOL="
const val VOLUME_UP = "%2SVOL 1"
const val VOLUME_DOWN = "%2SVOL 0"

const val INF1_STATUS = "%1INF1 ?"
const val INF1_RESPONSE = "%1INF1="

const val INF2_STATUS = "%1INF2 ?"
const val INF2_RESPONSE = "%1INF2="
const val RLMP_STATUS = "%2RLMP ?"
const val RLMP_RESPONSE = "%2RLMP="
const val RFIL_STATUS = "%2RFIL ?"
const val RFIL_RESPONSE = "%2RFIL="
const val IRES_STATUS = "%2IRES ?"
const val IRES_RESPONSE = "%2IRES="
const val RRES_STATUS = "%2RRES ?"
const val RRES_RESPONSE = "%2RRES="
const val FILT_STATUS = "%2FILT ?"

/**
 * Each list holds nine input codes that share a first digit, 1 to 6, with the second digit running
 * from 1 to 9.
 */
val RGB =
    arrayListOf("%1INPT11", "%1INPT12", "%1INPT13", "%1INPT14", "%1INPT15", "%1INPT16", "%1INPT17", "%1INPT18", "%1INPT19")
val VIDEO =
    arrayListOf("%1INPT21", "%1INPT22", "%1INPT23", "%1INPT24", "%1INPT25", "%1INPT26", "%1INPT27", "%1INPT28", "%1INPT29")
val DIGITAL =
    arrayListOf("%1INPT31", "%1INPT32", "%1INPT33", "%1INPT34", "%1INPT35", "%1INPT36", "%1INPT37", "%1INPT38", "%1INPT39")
val STORAGE =
    arrayListOf("%1INPT41", "%1INPT42", "%1INPT43", "%1INPT44", "%1INPT45", "%1INPT46", "%1INPT47", "%1INPT48", "%1INPT49")
val NETWORK =
    arrayListOf("%1INPT51", "%1INPT52", "%1INPT53", "%1INPT54", "%1INPT55", "%1INPT56", "%1INPT57", "%1INPT58", "%1INPT59")
val INTERNAL =
    arrayListOf("%1INPT61", "%1INPT62", "%1INPT63", "%1INPT64", "%1INPT65", "%1INPT66", "%1INPT67", "%1INPT68", "%1INPT69")

/**
 * Ends in a space so that an input code can be appended, as in "%1INPT 31".
 */
const val SET_INPT = "%1INPT "
const val TIME_OUT = "TIME_OUT"
const val OK = "OK"
const val ERR1 = "ERR1"
const val ERR2 = "ERR2"
const val ERR3 = "ERR3"
const val ERR4 = "ERR4"
const val ERRA = "ERRA"
const val ERRIP = "ERRIP"
const val PASSWD = "PASSWD"

const val TAB_SIZE = 3
const val PREFS = "prefs"
