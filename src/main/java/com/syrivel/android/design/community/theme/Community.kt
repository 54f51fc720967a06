package com.syrivel.android.design.community.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.syrivel.android.design.R

object Community {

    /**
     * Values are ARGB, and the leading FF is full opacity, so every color here is opaque. The 0X
     * and 0x prefixes mean the same in Kotlin.
     */
    object Colors {
        val DarkInk = Color(0xFF14142A)
        val LightInk = Color(0xFF4E4B66)
        val Label = Color(0XFF6E7191)
        val Placeholder = Color(0xFFA0A3BD)
        val Line = Color(0XFFD9DBE9)
        val Disable = Color(0XFFEEEFF4)
        val Background = Color(0XFFF4F5F9)
        val OffWhite = Color(0XFFFCFCFC)
        val DarkBlue = Color(0xFF133CA6)
        val PrimaryBlue = Color(0XFF3B72FF)
        val MediumBlue = Color(0xFFBED0FF)
        val LightBlue = Color(0XFFE9EFFF)
        val DarkGreen = Color(0xFF00966D)
        val PrimaryGreen = Color(0XFF00BA88)
        val MediumGreen = Color(0xFFA5F4CB)
        val LightGreen = Color(0XFFE4FCEF)
        val LightRed = Color(0XFFFFEDEE)
        val DarkRed = Color(0xFFAB2830)
        val PrimaryRed = Color(0XFFEB4650)
        val MediumRed = Color(0xFFFFAEB3)
        val Pink = Color(0XFFFF6190)
        val Violet = Color(0XFF7B61FF)
        val Orange = Color(0XFFFF6D3F)
    }

    object Type {
        /**
         * Each weight from Thin (100) to Black (900) has one upright and one italic file, so every
         * weight and style pair maps to a real file. The regular entries take the default Normal
         * (400) weight and upright style.
         */
        val InterFontFamily = FontFamily(
            Font(R.font.inter_thin, FontWeight.Thin),
            Font(R.font.inter_thinitalic, FontWeight.Thin, FontStyle.Italic),
            Font(R.font.inter_extralight, FontWeight.ExtraLight),
            Font(R.font.inter_extralightitalic, FontWeight.ExtraLight, FontStyle.Italic),
            Font(R.font.inter_light, FontWeight.Light),
            Font(R.font.inter_lightitalic, FontWeight.Light, FontStyle.Italic),
            Font(R.font.inter_regular),
            Font(R.font.inter_italic, style = FontStyle.Italic),
            Font(R.font.inter_medium, FontWeight.Medium),
            Font(R.font.inter_mediumitalic, FontWeight.Medium, FontStyle.Italic),
            Font(R.font.inter_semibold, FontWeight.SemiBold),
            Font(R.font.inter_semibolditalic, FontWeight.SemiBold, FontStyle.Italic),
            Font(R.font.inter_bold, FontWeight.Bold),
            Font(R.font.inter_bolditalic, FontWeight.Bold, FontStyle.Italic),
            Font(R.font.inter_extrabold, FontWeight.ExtraBold),
            Font(R.font.inter_extrabolditalic, FontWeight.ExtraBold, FontStyle.Italic),
            Font(R.font.inter_black, FontWeight.Black),
            Font(R.font.inter_blackitalic, FontWeight.Black, FontStyle.Italic)

        )

        object Styles {
            // Every style below is a copy of this one, so changing the family, weight or style
            // here changes them all.
            private val baseStyle = TextStyle(
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = InterFontFamily,
                letterSpacing = 0.em
            )

            // Letter spacing is in em, so it scales with font size: -0.02em at 48sp is -0.96sp.
            // Tracking tightens as titles grow and is zero at T5.
            val T1 = baseStyle.copy(fontSize = 48.sp, letterSpacing = (-0.02f).em, lineHeight = 40.sp)
            val T2 = baseStyle.copy(fontSize = 36.sp, letterSpacing = (-0.015f).em, lineHeight = 40.sp)
            val T3 = baseStyle.copy(fontSize = 32.sp, letterSpacing = (-0.01f).em, lineHeight = 32.sp)
            val T4 = baseStyle.copy(fontSize = 24.sp, letterSpacing = (-0.005f).em, lineHeight = 32.sp)
            val T5 = baseStyle.copy(fontSize = 18.sp, lineHeight = 24.sp)
            // Spacing turns positive at the smallest title: 0.005em at 14sp is 0.07sp.
            val T6 = baseStyle.copy(fontSize = 14.sp, letterSpacing = 0.005.em, lineHeight = 24.sp)

            val Headline = baseStyle.copy(fontSize = 20.sp, lineHeight = 32.sp)
            val LargeParagraph = baseStyle.copy(fontSize = 20.sp, lineHeight = 32.sp)
            val Paragraph1 = baseStyle.copy(fontSize = 16.sp, lineHeight = 24.sp)
            val Paragraph2 = baseStyle.copy(fontSize = 14.sp, lineHeight = 24.sp)
            val Paragraph3 = baseStyle.copy(fontSize = 12.sp, lineHeight = 24.sp)

            // All labels share a fixed 16sp line height, so smaller labels keep the same row
            // height as Label1.
            val Label1 = baseStyle.copy(fontSize = 16.sp, lineHeight = 16.sp)
            val Label2 = baseStyle.copy(fontSize = 14.sp, lineHeight = 16.sp)
            val Label3 = baseStyle.copy(fontSize = 12.sp, lineHeight = 16.sp)
            val Label4 = baseStyle.copy(fontSize = 10.sp, lineHeight = 16.sp)

            val Button = baseStyle.copy(fontSize = 16.sp, lineHeight = 24.sp)
        }
    }
}
