/*
 * Static, stateless helpers that each wrap a short step: joining strings and numbers by
 * concatenation or through a caller's StringBuilder, registering entries in a BouncyCastle
 * ConfigurableProvider, putting values into iText PDF dictionaries, small integer and float
 * arithmetic, and Android view, dialog, logging and LiveData calls. No fields are shared; the only
 * state touched is the objects passed in, which several methods mutate. Methods that append to a
 * given builder change the caller's builder. Those that register and then return a new
 * StringBuilder hand back a fresh builder, either empty or seeded, so the caller can start the
 * next name.
 */
package app.helpers;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.itextpdf.text.pdf.ByteBuffer;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;
import com.welratec.minitrakzee.ui.timeline.TimeLineActivity;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.base.Result;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * Installs constraintLayout as the dialog's content through its delegate, then looks up id m
     * inside that layout; findViewById yields null when no descendant has that id. The Kotlin
     * check throws when view is null, using k as the text in its message.
     */
    public static View attachAndFindView(AppCompatDialog appCompatActivity, View constraintLayout, View view,
                                         String k, int m) {
        appCompatActivity.getDelegate().setContentView(constraintLayout);
        Intrinsics.checkNotNullExpressionValue(view, k);
        return constraintLayout.findViewById(m);
    }

    /**
     * Plain concatenation, so a null String argument shows up as the text "null" rather than
     * throwing.
     */
    public static String concatWithInt(String oid, int scount, String s) {
        return oid + scount + s;
    }

    /**
     * Replaces any existing value under key ta with a PdfArray built from the floats.
     */
    public static void putFloatArray(float[] differenceOfAngles, PdfDictionary dictionary, PdfName ta) {
        dictionary.put(ta, new PdfArray(differenceOfAngles));
    }

    public static String concatWithLong(String oid, long scount) {
        return oid + scount;
    }


    public static String concatWithUri(String oid, Uri private_key_uri) {
        return oid + private_key_uri;
    }

    public static String concatWithFragment(String s, Fragment fragment, String s1) {
        return s + fragment + s1;
    }

    public static String concatStrings(String s, String s1) {
        return s + s1;
    }

    public static String concatThreeStrings(String oid, String tagLength, String s) {
        return oid + tagLength + s;
    }

    public static String concatWithType(String oid, Type cipherPrivate) {
        return oid + cipherPrivate;
    }


    public static String concatWithName(String oid, ASN1ObjectIdentifier name, String s) {
        return oid + name + s;
    }

    /**
     * Appends to and mutates the caller's builder; the returned string is a snapshot of all its
     * content so far, not just the two appended parts.
     */
    public static String appendIntAndString(StringBuilder name, int octetLength, String s) {
        name.append(octetLength);
        name.append(s);
        return name.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String length, String tagLength) {
        sb.append(length);
        sb.append(tagLength);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String oid, String length, String tagLength) {
        sb.append(oid);
        sb.append(length);
        sb.append(tagLength);
        return sb.toString();
    }

    public static String appendSize(ASN1Sequence sequence, StringBuilder sb) {
        sb.append(sequence.size());
        return sb.toString();
    }


    /**
     * The registration of oid to algd is a side effect only; the returned string is built from
     * tagLength and s alone.
     */
    public static String addAlgorithmAndConcat(ConfigurableProvider configurableProvider, String oid, String algd,
                                               String tagLength, String s) {
        configurableProvider.addAlgorithm(oid, algd);
        return tagLength + s;
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String oid) {
        sb.append(parser.getPositionDescription());
        sb.append(oid);
        return sb.toString();
    }

    /**
     * Returns a StringBuffer, whose methods are synchronized, unlike the StringBuilder used
     * elsewhere here.
     */
    public static StringBuffer newStringBufferWith(String sigAlgName) {
        return new StringBuffer().append(sigAlgName);
    }

    /**
     * length only sets the initial capacity; the builder still grows past it and holds exactly the
     * four appended strings.
     */
    public static StringBuilder buildWithCapacity(int length, String oid, String tagLength, String s, String s1) {
        return new StringBuilder(length).append(oid).append(tagLength).append(s).append(s1);
    }


    public static StringBuilder newBuilderFrom(String octetLength) {
        return new StringBuilder().append(octetLength);
    }

    public static StringBuilder buildStringWithInt(String s, int octetLength, String s1) {
        return new StringBuilder().append(s).append(octetLength).append(s1);
    }

    public static StringBuilder buildStringWithTwoInts(String s, int scount, String s1, int i, String s2) {
        return new StringBuilder().append(s).append(scount).append(s1).append(i).append(s2);
    }

    public static StringBuilder buildTwoStrings(String oid, String tagLength) {
        return new StringBuilder().append(oid).append(tagLength);
    }

    public static StringBuilder buildThreeStrings(String oid, String s, String tagLength) {
        return new StringBuilder().append(oid).append(s).append(tagLength);
    }

    /**
     * The builder's accumulated text becomes the value registered under key algd, and the caller's
     * builder keeps that text. A new empty builder is returned for the next name.
     */
    public static StringBuilder appendAndRegisterAlgorithm(StringBuilder stringBuilder, String oid, String tagLength,
                                                           ConfigurableProvider configurableProvider, String algd) {
        stringBuilder.append(oid);
        stringBuilder.append(tagLength);
        configurableProvider.addAlgorithm(algd, stringBuilder.toString());
        return new StringBuilder();
    }

    /**
     * Unlike appendAndRegisterAlgorithm, the builder text here is the key and algd is the value;
     * the returned builder starts with tagLength.
     */
    public static StringBuilder registerAlgorithmAndReset(StringBuilder contentHeader, String oid, ConfigurableProvider configurableProvider,
                                                          String algd, String tagLength) {
        contentHeader.append(oid);
        configurableProvider.addAlgorithm(contentHeader.toString(), algd);
        return new StringBuilder().append(tagLength);
    }

    /**
     * Linear remap, for example minimumDistance 10, far 2, power 0.5, near 1 gives (10 - 2) * 0.5
     * + 1 = 5.
     */
    public static float scaleFloat(float minimumDistance, float far, float power, float near) {
        return (minimumDistance - far) * power + near;
    }

    public static StringBuilder appendRegisterAlgorithmReset(StringBuilder sb, String oid, ConfigurableProvider provider,
                                                             String algd, String tagLength) {
        sb.append(oid);
        provider.addAlgorithm(algd, sb.toString());
        return new StringBuilder().append(tagLength);
    }

    /**
     * int arithmetic, so a sum past Integer.MAX_VALUE wraps to a negative value without error.
     */
    public static int sumFourInts(int scount, int pathId, int i, int scores) {
        return scount + pathId + i + scores;
    }

    /**
     * Uses the addAlgorithm overload that also takes an object identifier; the builder text is
     * passed as its last argument.
     */
    public static StringBuilder appendAlgorithmWithKey(StringBuilder name, String oid, ConfigurableProvider provider,
                                                       String algd, ASN1ObjectIdentifier typeCase) {
        name.append(oid);
        provider.addAlgorithm(algd, typeCase, name.toString());
        return new StringBuilder();
    }

    /**
     * BigInteger.mod needs a positive modulus and throws ArithmeticException otherwise. The result
     * lies in 0 to toIndex - 1 even when m1 is negative, for example -7 mod 5 gives 3. intValue
     * keeps only the low 32 bits if toIndex is beyond int range.
     */
    public static int modToInt(long toIndex, BigInteger m1) {
        return m1.mod(BigInteger.valueOf(toIndex)).intValue();
    }

    public static StringBuilder appendKeyAlgorithm(StringBuilder stringBuilder, ASN1ObjectIdentifier typeCase, ConfigurableProvider configurableProvider,
                                                   String algd, String tagLength) {
        stringBuilder.append(typeCase);
        configurableProvider.addAlgorithm(stringBuilder.toString(), algd);
        return new StringBuilder().append(tagLength);
    }

    /**
     * String.valueOf turns null into "null", so a null oid counts as length 4 instead of throwing.
     */
    public static int lengthPlusInt(String oid, int scount) {
        return String.valueOf(oid).length() + scount;
    }


    /**
     * Unlike lengthPlusInt, a null oid throws NullPointerException here.
     */
    public static int lengthTimesPlus(String oid, int scount, int i) {
        return oid.length() * scount + i;
    }

    public static StringBuilder registerAlgorithmNewBuilder(ConfigurableProvider provider, String oid, String typeCase, String tagLength) {
        provider.addAlgorithm(oid, typeCase);
        return new StringBuilder().append(tagLength);
    }

    /**
     * long arithmetic; products beyond Long.MAX_VALUE wrap silently.
     */
    public static long linearLong(long scount, long hofs, long pot, long nbdd) {
        return scount * hofs + pot + nbdd;
    }

    public static StringBuilder registerTwoAlgorithms(ConfigurableProvider provider, String typeCase, String cl, String typeCase2, String cl1) {
        provider.addAlgorithm(typeCase, cl);
        provider.addAlgorithm(typeCase2, cl1);
        return new StringBuilder();
    }

    /**
     * Both checks throw when their value is null, with contextPatternId and s as the message
     * texts, so a Context is returned only when both the view and its context exist.
     */
    public static Context getViewContext(View view, String contextPatternId, String s) {
        Intrinsics.checkNotNullExpressionValue(view, contextPatternId);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, s);
        return context;
    }

    public static StringBuilder registerAlgorithmAppend(ConfigurableProvider provider, String dbHelper, ASN1ObjectIdentifier typeCase, String tagLength, String s) {
        provider.addAlgorithm(dbHelper, typeCase, tagLength);
        return new StringBuilder().append(s);
    }

    /**
     * intern returns a shared instance for equal identifiers, so repeated parses of the same
     * dotted string give the same object.
     */
    public static ASN1ObjectIdentifier parseName(String uppercaseKey) {
        return new ASN1ObjectIdentifier(uppercaseKey).intern();
    }

    /**
     * delta is used as a string resource id resolved by the activity; the return value is whatever
     * findCachedViewById gives for tx.
     */
    public static View setTextFromResource(AppCompatTextView view, String tagLength, DashboardActivity dashboardActivity, int delta, int tx) {
        Intrinsics.checkNotNullExpressionValue(view, tagLength);
        view.setText(dashboardActivity.getString(delta));
        return dashboardActivity.findCachedViewById(tx);
    }

    /**
     * typeCase is only checked for null and plays no further part; the result extends parent by
     * the arc tagLength, for example parent 1.2 with "3" gives 1.2.3.
     */
    public static ASN1ObjectIdentifier newNameWithParent(ASN1ObjectIdentifier typeCase, ASN1ObjectIdentifier parent, String tagLength) {
        Objects.requireNonNull(typeCase);
        return parent.branch(tagLength);
    }

    /**
     * delta is passed to Group.setVisibility, which takes a View visibility constant and applies
     * it to the group's referenced views.
     */
    public static View setGroupVisibility(Group group, String tagLength, int delta, DashboardActivity dashboardActivity, int tx) {
        Intrinsics.checkNotNullExpressionValue(group, tagLength);
        group.setVisibility(delta);
        return dashboardActivity.findCachedViewById(tx);
    }


    /**
     * longValue drops any fraction, so 3.9 is shown as "3".
     */
    public static View setNumberText(Number number, AppCompatTextView view, DashboardActivity dashboardActivity, int tx) {
        view.setText(String.valueOf(number.longValue()));
        return dashboardActivity.findCachedViewById(tx);
    }

    /**
     * chars are boxed to Character in the raw map, and the puts run in order, so a repeated key
     * keeps the last value, for example if label equals tagLength, chapterName replaces ipv.
     */
    public static void putCharMappings(char ipv, HashMap vocabulary, String label, char chapterName, String tagLength, char value, String value2, char georss, String georssPoint) {
        vocabulary.put(label, ipv);
        vocabulary.put(tagLength, chapterName);
        vocabulary.put(value2, value);
        vocabulary.put(georssPoint, georss);
    }

    public static int multiplyAddInts(int scount, int pathId, int i, int scores) {
        return scount * pathId + i + scores;
    }

    /**
     * ipv is used as a packed ARGB color value.
     */
    public static void setWindowBackgroundColor(int ipv, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(ipv));
    }

    public static View setNumberTextTimeline(Number number, AppCompatTextView view, TimeLineActivity timeLineActivity, int tx) {
        view.setText(String.valueOf(number.longValue()));
        return timeLineActivity.findCachedViewById(tx);
    }

    public static void putIntNumber(int scount, PdfDictionary dictionary, PdfName ta) {
        dictionary.put(ta, new PdfNumber(scount));
    }

    /**
     * Appends the name's raw bytes first, then s, to the same buffer and returns that buffer for
     * chaining.
     */
    public static ByteBuffer appendNameBytes(PdfName tempPath, ByteBuffer tempPath2, String s) {
        return tempPath2.append(tempPath.getBytes()).append(s);
    }


    /**
     * Indexes from the end: 1 gives the last element, size gives the first. Zero, negative values
     * or values above size throw IndexOutOfBoundsException.
     */
    public static <T> T getFromEnd(ArrayList<T> dictionary, int dontCacheValue) {
        return dictionary.get(dictionary.size() - dontCacheValue);
    }


    /**
     * newHeight is only the initial capacity and is not part of the text; the output is oid,
     * newWidth, tagLength and pageSize in that order.
     */
    public static String buildMixedString(int newHeight, String oid, int newWidth, String tagLength, int pageSize) {
        return new StringBuilder(newHeight).append(oid).append(newWidth).append(tagLength).append(pageSize).toString();
    }

    /**
     * A reader must read the two ints back in this order. A null pageSize throws on unboxing after
     * scount has already been written.
     */
    public static void writeIntPair(Parcel dest, int scount, Integer pageSize) {
        dest.writeInt(scount);
        dest.writeInt(pageSize);
    }


    /**
     * postValue hands the value to the main thread; if several posts happen before it runs,
     * observers see only the last one.
     */
    public static void postErrorEvent(Exception e, String message, int code, MutableLiveData eventBus) {
        eventBus.postValue(new Result.Error(e, message, code));
    }

    /**
     * A null exception message is appended as "null".
     */
    public static String appendIOMessage(IOException e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static void logConcatInt(String s, int scount, String s1) {
        Log.d(s1, s + scount);
    }

    /**
     * The class's simple name is written twice, before and after oid.
     */
    public static String appendSimpleNames(Class cls, StringBuilder sb, String oid, String tagLength) {
        sb.append(cls.getSimpleName());
        sb.append(oid);
        sb.append(cls.getSimpleName());
        sb.append(tagLength);
        return sb.toString();
    }

    /**
     * Unlike the builder variants, the registered value is plain concatenation of oid and
     * tagLength and no builder is touched.
     */
    public static void registerConcatAlgorithm(String oid, String tagLength, ConfigurableProvider configurableProvider,
                                                String algd, ASN1ObjectIdentifier typeCase) {
        configurableProvider.addAlgorithm(algd, typeCase, oid + tagLength);
    }

    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    /**
     * s is the log tag; the message is the builder's full content after the fragment's toString is
     * appended.
     */
    public static void logFragment(StringBuilder sb, Fragment fragment, String s) {
        sb.append(fragment);
        Log.d(s, sb.toString());
    }

    public static String appendExceptionString(Exception e, StringBuilder sb) {
        sb.append(e.toString());
        return sb.toString();
    }

    public static void appendFourStrings(StringBuilder sb, String s, String targetWebsitesFeedCount, String tagLength, String width) {
        sb.append(s);
        sb.append(targetWebsitesFeedCount);
        sb.append(tagLength);
        sb.append(width);
    }

    public static String appendObjectClassName(Object foreach, StringBuilder sb) {
        sb.append(foreach.getClass().getName());
        return sb.toString();
    }

    /**
     * errorCode is the log tag, and the warning carries everything already in the builder plus the
     * three appended strings.
     */
    public static void appendThreeAndWarn(StringBuilder name, String tagLength, String s, String s1, String errorCode) {
        name.append(tagLength);
        name.append(s);
        name.append(s1);
        Log.w(errorCode, name.toString());
    }

    /**
     * Multiplication happens before integer division, so n 3, scount 5, maxint 4 gives 15 / 4 = 3,
     * plus tagLength. A zero maxint throws ArithmeticException.
     */
    public static int ratioPlusInt(int n, int scount, int maxint, int tagLength) {
        return n * scount / maxint + tagLength;
    }

    /**
     * Registers under key algd the builder's whole content, including anything written before this
     * call.
     */
    public static void appendAndRegister(StringBuilder sb, String oid, String algc, ConfigurableProvider configurableProvider, String algd) {
        sb.append(oid);
        sb.append(algc);
        configurableProvider.addAlgorithm(algd, sb.toString());
    }

    public static String concatChar(String s, char c) {
        return s + c;
    }

    public static void appendAndRegisterShort(StringBuilder name, String algc, ConfigurableProvider configurableProvider, String algd) {
        name.append(algc);
        configurableProvider.addAlgorithm(algd, name.toString());
    }

    public static String concatIntSuffix(String s, int length) {
        return s + length;
    }

    /**
     * The builder text is the key here and algd the value, the reverse of appendAndRegisterShort.
     */
    public static void appendNameAndRegister(StringBuilder name, ASN1ObjectIdentifier typeCase, ConfigurableProvider configurableProvider, String algd) {
        name.append(typeCase);
        configurableProvider.addAlgorithm(name.toString(), algd);
    }

    /**
     * indexOf returns -1 when ch is absent, so with i equal to 1 the whole string is returned;
     * with ch present at index 2 and i 1, the text from index 3 on is returned.
     */
    public static String substringAfterIndex(String oid, int ch, int i) {
        return oid.substring(oid.indexOf(ch) + i);
    }

}
