/*
 * Builds printer markup and fixed-width receipt lines from strings: alignment prefixes such as
 * [L], tag and font-size wrappers, padding that lines a value up after a label, and accent
 * stripping. Every helper returns a new string and keeps no state, so they chain in any order.
 */
package com.zenderio.printer.extension

import java.text.Normalizer
import java.util.regex.Pattern

fun String.appendImg() = "<img>$this</img>"

@JvmOverloads
fun String.preTextAlign(textAlign: String? = null) =
    if (textAlign == null) "[L]$this" else "[$textAlign]$this"

/**
 * Returns the text unchanged when type is null; otherwise wraps it, with a space on each side, in
 * the given tag with a type attribute, or in a p tag when tagName is null.
 */
fun String.addTextTagAndType(tagName: String?, type: String?) =
    if (type == null) this else (
            tagName?.let { "<$tagName type='$type'> $this </$tagName>" }
                ?: run { "<p type='$type'> $this </p>" })

/**
 * Despite the shared name, this overload takes no type and only wraps the text in the tag.
 */
fun String.addTextTagAndType(tagName: String) = addTextTag(tagName)

@JvmOverloads
fun String.addTextTag(tagName: String? = null) =
    if (tagName == null) this else ("<$tagName>$this</$tagName>")

@JvmOverloads
fun String.addTextSize(textSize: String? = null) =
    if (textSize == null) this else "<font size='$textSize'>$this</font>"

@JvmOverloads
fun String.appendTextAlign(textAlign: String? = null) =
    if (textAlign == null) "[L]$this" else "[$textAlign]$this"

fun String.appendNewLine() = "$this\n"

fun String.printTextCenter(size: Int): String {
    // Integer division rounds the left padding down: "TOTAL" in 32 columns gets (32-5)/2 = 13
    // spaces. Longer text makes the count negative, so it comes back unpadded.
    val totalSpace = (size - this.length) / 2
    var text = ""

    for (i in 0 until totalSpace) {
        text += " "
    }

    text += this

    return text
}

fun String.addSpace(text: String): String {
    // The result holds only the spaces and the value, not the receiver: "Total" and "10" give
    // 47-2-5 = 40 spaces, so receiver plus result fills 47 columns.
    val totalSpace = 47 - text.length - this.length

    var result = ""
    for (i in 0 until totalSpace) {
        result = " $result"
    }

    result += text

    return result
}

fun String.addSpaceV1s(text: String): String {
    // Same padding on 32 columns; the money variant uses 33.
    val totalSpace = 32 - text.length - this.length

    var result = ""
    for (i in 0 until totalSpace) {
        result = " $result"
    }

    result += text

    return result
}

fun String.addSpaceMoneyV1s(text: String): String {
    val totalSpace = 33 - text.length - this.length

    var result = ""
    for (i in 0 until totalSpace) {
        result = " $result"
    }

    result += text

    return result
}

fun String.addSpaceShiftV1s(text: String): String {
    val totalSpace = 32 - text.length - this.length

    var result = ""
    for (i in 0 until totalSpace) {
        result = " $result"
    }

    result += text

    return result
}

fun String.deAccent(): String{
    try {
        var str_Recieve=this
        // NFD splits letters such as "ế" into a base letter plus combining marks, which the
        // pattern deletes; đ and Đ do not decompose, so they are mapped by hand.
        var str=Normalizer.normalize(str_Recieve,Normalizer.Form.NFD)
        var pattern= Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        var matcher= pattern.matcher(str)
        str=matcher.replaceAll("")
        str=str.replace("đ".toRegex(), "d");
        str=str.replace("Đ".toRegex(), "D");
        return  str
    }catch (ex: Exception){
        ex.printStackTrace()
        return ""
    }
}

/**
 * Plain forms of the extensions above, for callers that pass the text as the first argument.
 */
@JvmName("deAccentText")
fun deAccent(str: String): String = str.deAccent()

/**
 * The extension already compiles to a static method with this name and parameter types, so JvmName
 * keeps the signatures apart.
 */
@JvmName("printTextCenterText")
fun printTextCenter(text: String, size: Int): String = text.printTextCenter(size)

@JvmName("addSpaceText")
fun addSpace(label: String, value: String): String = label.addSpace(value)

@JvmName("addSpaceShiftV1sText")
fun addSpaceShiftV1s(label: String, value: String): String = label.addSpaceShiftV1s(value)
