/*
 * Holds a fixed set of Compose colours as private static final longs and exposes them through
 * static getters. Each one is created once from a packed ARGB long through ColorKt.Color when the
 * class initialises. In Java the Compose Color value class is carried as its packed long, which is
 * why the fields and getters use long rather than a Color object. Nothing modifies the fields
 * after initialisation, so callers only read them through the getters. Several fields share
 * identical literals, so some getters return equal values, and the getters are listed in an order
 * unrelated to the field numbering.
 */
package app.smartbar;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Declared abstract with no instance members, so it serves only as a holder for the constants and
 * cannot be instantiated directly.
 */
public abstract class ColorPalette {
   /**
    * Uses the same literal as tone28 and tone56; the three are independent fields, so changing one
    * value leaves the other two as they are.
    */
   private static final long tone01 = ColorKt.Color(4284492287L);
   /**
    * tone02, tone06, tone10 and tone15 are all built from this literal, so four getters return
    * equal colours.
    */
   private static final long tone02 = ColorKt.Color(4294967295L);
   /**
    * Shares its literal with tone34, so getTone03 and getTone34 return equal values.
    */
   private static final long tone03 = ColorKt.Color(4293320447L);
   private static final long tone04 = ColorKt.Color(4280025186L);
   private static final long tone05 = ColorKt.Color(4284505201L);
   private static final long tone06 = ColorKt.Color(4294967295L);
   private static final long tone07 = ColorKt.Color(4293320697L);
   private static final long tone08 = ColorKt.Color(4280031531L);
   private static final long tone09 = ColorKt.Color(4286337635L);
   private static final long tone10 = ColorKt.Color(4294967295L);
   /**
    * Same literal as tone42, making getTone11 and getTone42 equal.
    */
   private static final long tone11 = ColorKt.Color(4294957286L);
   private static final long tone12 = ColorKt.Color(4281340192L);
   private static final long tone13 = ColorKt.Color(4290386458L);
   private static final long tone14 = ColorKt.Color(4294957782L);
   private static final long tone15 = ColorKt.Color(4294967295L);
   private static final long tone16 = ColorKt.Color(4282449922L);
   /**
    * tone17 and tone19 are built from one literal and so compare equal.
    */
   private static final long tone17 = ColorKt.Color(4294966271L);
   /**
    * tone18, tone20 and tone54 all hold this same colour.
    */
   private static final long tone18 = ColorKt.Color(4280032031L);
   private static final long tone19 = ColorKt.Color(4294966271L);
   private static final long tone20 = ColorKt.Color(4280032031L);
   private static final long tone21 = ColorKt.Color(4293320940L);
   /**
    * Same literal as tone51 and tone59.
    */
   private static final long tone22 = ColorKt.Color(4282926414L);
   private static final long tone23 = ColorKt.Color(4286150015L);
   private static final long tone24 = ColorKt.Color(4294242292L);
   private static final long tone25 = ColorKt.Color(4281413683L);
   private static final long tone26 = ColorKt.Color(4291477247L);
   /**
    * tone27, tone30, tone57 and tone60 are four fields built from one literal.
    */
   private static final long tone27 = ColorKt.Color(4278190080L);
   private static final long tone28 = ColorKt.Color(4284492287L);
   private static final long tone29 = ColorKt.Color(4291413200L);
   private static final long tone30 = ColorKt.Color(4278190080L);
   /**
    * tone31, tone47 and tone49 are built from the same literal.
    */
   private static final long tone31 = ColorKt.Color(4279176975L);
   private static final long tone32 = ColorKt.Color(4281401498L);
   private static final long tone33 = ColorKt.Color(4282843351L);
   private static final long tone34 = ColorKt.Color(4293320447L);
   private static final long tone35 = ColorKt.Color(4291412956L);
   private static final long tone36 = ColorKt.Color(4281413185L);
   private static final long tone37 = ColorKt.Color(4282926169L);
   private static final long tone38 = ColorKt.Color(4293320697L);
   private static final long tone39 = ColorKt.Color(4293769420L);
   private static final long tone40 = ColorKt.Color(4282983733L);
   private static final long tone41 = ColorKt.Color(4284627788L);
   private static final long tone42 = ColorKt.Color(4294957286L);
   private static final long tone43 = ColorKt.Color(4294948011L);
   private static final long tone44 = ColorKt.Color(4287823882L);
   private static final long tone45 = ColorKt.Color(4285071365L);
   private static final long tone46 = ColorKt.Color(4294957782L);
   private static final long tone47 = ColorKt.Color(4279176975L);
   /**
    * Same literal as tone50 and tone55, so their getters return equal values.
    */
   private static final long tone48 = ColorKt.Color(4293321190L);
   private static final long tone49 = ColorKt.Color(4279176975L);
   private static final long tone50 = ColorKt.Color(4293321190L);
   private static final long tone51 = ColorKt.Color(4282926414L);
   private static final long tone52 = ColorKt.Color(4291413200L);
   private static final long tone53 = ColorKt.Color(4287860633L);
   private static final long tone54 = ColorKt.Color(4280032031L);
   private static final long tone55 = ColorKt.Color(4293321190L);
   private static final long tone56 = ColorKt.Color(4284492287L);
   private static final long tone57 = ColorKt.Color(4278190080L);
   private static final long tone58 = ColorKt.Color(4291477247L);
   private static final long tone59 = ColorKt.Color(4282926414L);
   private static final long tone60 = ColorKt.Color(4278190080L);
   private static final long tone61 = ColorKt.Color(4283629814L);

   /**
    * Like every getter here, returns the constant fixed at class initialisation, so repeated calls
    * give the same long; this one equals getTone22 and getTone59.
    */
   public static final long getTone51() {
      return tone51;
   }

   public static final long getTone39() {
      return tone39;
   }

   public static final long getTone41() {
      return tone41;
   }

   public static final long getTone17() {
      return tone17;
   }

   public static final long getTone13() {
      return tone13;
   }

   public static final long getTone14() {
      return tone14;
   }

   public static final long getTone24() {
      return tone24;
   }

   public static final long getTone26() {
      return tone26;
   }

   public static final long getTone25() {
      return tone25;
   }

   public static final long getTone18() {
      return tone18;
   }

   public static final long getTone15() {
      return tone15;
   }

   public static final long getTone16() {
      return tone16;
   }

   public static final long getTone02() {
      return tone02;
   }

   public static final long getTone04() {
      return tone04;
   }

   /**
    * One of four getters, with getTone02, getTone10 and getTone15, that return the same value.
    */
   public static final long getTone06() {
      return tone06;
   }

   public static final long getTone08() {
      return tone08;
   }

   public static final long getTone20() {
      return tone20;
   }

   public static final long getTone22() {
      return tone22;
   }

   public static final long getTone10() {
      return tone10;
   }

   public static final long getTone12() {
      return tone12;
   }

   public static final long getTone23() {
      return tone23;
   }

   /**
    * Equal to getTone52, as both fields share a literal.
    */
   public static final long getTone29() {
      return tone29;
   }

   public static final long getTone01() {
      return tone01;
   }

   public static final long getTone03() {
      return tone03;
   }

   public static final long getTone30() {
      return tone30;
   }

   public static final long getTone05() {
      return tone05;
   }

   public static final long getTone47() {
      return tone47;
   }

   public static final long getTone07() {
      return tone07;
   }

   public static final long getTone43() {
      return tone43;
   }

   /**
    * Returns a value equal to getTone17, as both fields use one literal.
    */
   public static final long getTone19() {
      return tone19;
   }

   public static final long getTone44() {
      return tone44;
   }

   /**
    * Equal to getTone01 and getTone56 for the same reason.
    */
   public static final long getTone28() {
      return tone28;
   }

   /**
    * Equal to getTone18 and getTone20.
    */
   public static final long getTone54() {
      return tone54;
   }

   public static final long getTone21() {
      return tone21;
   }

   public static final long getTone56() {
      return tone56;
   }

   public static final long getTone09() {
      return tone09;
   }

   /**
    * Equal to getTone48 and getTone50, since all three share a literal.
    */
   public static final long getTone55() {
      return tone55;
   }

   public static final long getTone11() {
      return tone11;
   }

   public static final long getTone48() {
      return tone48;
   }

   public static final long getTone45() {
      return tone45;
   }

   /**
    * Equal to getTone14, as both fields share a literal.
    */
   public static final long getTone46() {
      return tone46;
   }

   public static final long getTone32() {
      return tone32;
   }

   public static final long getTone34() {
      return tone34;
   }

   public static final long getTone36() {
      return tone36;
   }

   /**
    * Equal to getTone07, as both fields share a literal.
    */
   public static final long getTone38() {
      return tone38;
   }

   public static final long getTone50() {
      return tone50;
   }

   public static final long getTone52() {
      return tone52;
   }

   public static final long getTone40() {
      return tone40;
   }

   public static final long getTone42() {
      return tone42;
   }

   public static final long getTone53() {
      return tone53;
   }

   public static final long getTone59() {
      return tone59;
   }

   public static final long getTone31() {
      return tone31;
   }

   public static final long getTone33() {
      return tone33;
   }

   /**
    * Equal to getTone30, since both fields use the same literal.
    */
   public static final long getTone60() {
      return tone60;
   }

   public static final long getTone35() {
      return tone35;
   }

   public static final long getTone37() {
      return tone37;
   }

   /**
    * Equal to getTone31 and getTone47, since all three share a literal.
    */
   public static final long getTone49() {
      return tone49;
   }

   /**
    * Equal to getTone26; tone26 and tone58 share a literal.
    */
   public static final long getTone58() {
      return tone58;
   }
}
