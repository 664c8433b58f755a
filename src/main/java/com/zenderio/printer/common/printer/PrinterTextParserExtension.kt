/*
 * Builds markup strings for a receipt text parser. Extension functions wrap text in img, p, font
 * or caller-given tags, prefix an alignment marker, pad text with spaces for fixed-width columns,
 * and strip accents. Each returns a new string, so calls chain, for example
 * text.addTextSize(size).appendTextAlign().
 */
package com.zenderio.printer.common.printer

import java.text.Normalizer
import java.util.regex.Pattern

fun String.appendImg(): String {
    return "<img>$this</img>"
}

/**
 * textAlign L,C,R
 */
fun String.preTextAlign(textAlign: String?): String {
    return textAlign?.let { "[$it]$this" } ?: "[L]$this"
}

fun String.preTextAlign(): String {
    return this.preTextAlign(null)
}

fun String.addTextTagAndType(tagName: String? = null, type: String?): String {
    // A null type returns the text unchanged and ignores tagName. The returns inside the let leave
    // the whole function.
    return type?.let {
        if (tagName == null)
            return "<p type='$it'> $this </p>"
        return "<$tagName type='$it'> $this </$tagName>"
    } ?: this
}

/**
 * tagName: p,br,font, u, strong, i
 */
fun String.addTextTagAndType(tagName: String): String {
    return this.addTextTag(tagName)
}

/**
 * tagName: p,br,font, u, strong, i
 */
fun String.addTextTag(tagName: String? = null): String {
    return tagName?.let { "<$it>$this</$it>" } ?: this
}

fun String.addTextSize(textSize: String? = null): String {
    return textSize?.let { "<font size='$it'>$this</font>" }
        ?: this
}

fun String.appendTextAlign(textAlign: String? = null): String {
    // Despite its name, this prefixes the marker, the same as preTextAlign, and defaults to [L].
    return textAlign?.let { "[$it]$this" } ?: "[L]$this"
}

fun String.appendNewLine(): String {
    return this + "\n"
}

fun String.printTextCenter(size: Int): String {
    // For example, size 32 and a 5-char text give 27 / 2 = 13 leading spaces. Text longer than
    // size makes this negative, so the text gets no padding.
    val spaceNum = (size - this.length) / 2
    var resultSpaceValueString = ""
    for (i in 0 until spaceNum) {
        resultSpaceValueString += " "
    }
    return resultSpaceValueString + this
}

fun String.addSpace(text: String): String {
    // Pads text on the left so that the receiver plus the result fill 47 columns. A 5-char label
    // and a 3-char value get 39 spaces. The label itself is not part of the result.
    val spaceNum = 47 - (this.length + text.length)
    var resultSpaceValueString = text
    for (i in 0 until spaceNum) {
        resultSpaceValueString = " $resultSpaceValueString"
    }
    return resultSpaceValueString
}

fun String.deAccent(): String {
    try {
        val nfdNormalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
        val replace = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            .matcher(nfdNormalizedString).replaceAll("")
        // NFD leaves đ and Đ as single characters with no combining mark, so they are swapped by
        // hand.
        return replace.replace("đ".toRegex(), "d").replace("Đ".toRegex(), "D")
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}

/**
 * Plain forms of the extensions above, for callers that pass the text as the first argument.
 */
@JvmName("deAccentText")
fun deAccent(str: String): String = str.deAccent()

/**
 * These need JvmName because each would otherwise compile to the same JVM signature as its
 * extension.
 */
@JvmName("printTextCenterText")
fun printTextCenter(text: String, size: Int): String = text.printTextCenter(size)

@JvmName("addSpaceText")
fun addSpace(label: String, value: String): String = label.addSpace(value)

@JvmName("addTextSizeText")
fun addTextSize(text: String, size: String): String = text.addTextSize(size)
