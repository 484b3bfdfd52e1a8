/*
 * Picks one image record from a list of image records for each display slot (poster, banner,
 * iconic, episode, second-best wide image) and derives channel logo URLs. Each selector sorts
 * every record by its width/height ratio and scores it by pixel area. It keeps the highest-scoring
 * record in each group of key and ratio, then returns the first filled group in a fixed order of
 * preference. When nothing qualifies, a selector returns a new empty QPImageCompoundGSON instead
 * of null, so the URL wrappers can call getHref directly. getSecondBest16x9ImageRecord and
 * getSeriesImageOverEpisodeImage fall back on the other selectors.
 */
package com.Prilano.OnDemand.common.utils;

import android.text.TextUtils;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.QPProgramDTO;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.List;

public class ItemImagesUtils {
    private static final Logger logger = Loggers.logger;

    private static final String LOG_TAG = "ItemImagesUtils";

    //bounds of the width/height ratios of the different image types
    private static final float max4x3Min16x9 = 1.5f;
    /**
     * getImageAspectRatio uses these bounds to split width/height into ranges: below 0.5 or above
     * 2.0 is INVALID, 0.5 up to but not including 1.0 is 2X3, 1.0 up to but not including 1.5 is
     * 4X3, and 1.5 through 2.0 is 16X9.
     */
    private static final float max16x9 = 2.0f; //max aspect ratio of required image
    private static final float max2x3Min4x3 = 1.0f;
    private static final float min2x3 = 0.5f; //min aspect ratio of required image

    //common strings from QP API
    private static final String POSTER = "Poster Art";
    /**
     * Compared exactly and case-sensitively with each record's getKey(); a null key matches none
     * of them and lands in the other-key groups.
     */
    private static final String BANNER = "Banner";
    private static final String ICONIC = "Iconic";
    private static final String EPISODE = "Episode";

    //enum for Aspect ratios of images
    private enum AspectRatio {
        ASPECT_RATIO_2X3,
        ASPECT_RATIO_4X3,
        ASPECT_RATIO_16X9,
        /**
         * Marks records with a missing or unparsable side or a ratio outside 0.5 to 2.0; every
         * selector skips them.
         */
        INVALID
    }

    //main interface methods getX(), where X is PosterImage, Banner, Iconic, Episode.
    public static QPImageCompoundDTO getPosterImageRecord(List<QPImageCompoundDTO> aImages) {
        // The order of preference is Poster Art at 2X3, then Poster Art at any other valid ratio,
        // then any other key at 2X3; other-key 4X3 and 16X9 records are never chosen. Example: a
        // Poster Art 1280x720 record (ratio 1.78) and a Banner 600x900 record (ratio 0.67) give
        // the Poster Art record, because its group ranks above the other-key 2X3 group.
        QPImageCompoundDTO imageCompoundDTO = null;
        // aImages must not be null; an empty list skips the scan and ends in the empty-record
        // branch below.
        if(aImages.size() > 0){
            QPImageCompoundDTO bestPoster2x3 = null;
            // -1 is below any area a valid record can have, because a ratio between 0.5 and 2.0
            // needs both sides nonzero and of the same sign. So the first valid record in a group
            // is always taken, and the strict comparison keeps the earlier record on a tie.
            double bestPoster2x3Res = -1;
            QPImageCompoundDTO bestPosterOther = null;
            double bestPosterOtherRes = -1;
            QPImageCompoundDTO bestOther2x3 = null;
            double bestOther2x3Res = -1;
            for(QPImageCompoundDTO cur : aImages){
                AspectRatio tmpAsp = getImageAspectRatio(cur);
                double tmpRes = getImageResolution(cur);
                //check that dimensions are in correct format
                if(tmpAsp != AspectRatio.INVALID){
                    if(POSTER.equals(cur.getKey())){ //for images with Key=Poster
                        if(tmpAsp == AspectRatio.ASPECT_RATIO_2X3){
                            if(tmpRes > bestPoster2x3Res){
                                bestPoster2x3 = cur;
                                bestPoster2x3Res = tmpRes;
                            }
                        } else {
                            if(tmpRes > bestPosterOtherRes){
                                bestPosterOther = cur;
                                bestPosterOtherRes = tmpRes;
                            }
                        }
                    } else { //for images with Key=Something, where Something != Poster
                        if(tmpAsp == AspectRatio.ASPECT_RATIO_2X3){
                            if(tmpRes > bestOther2x3Res){
                                bestOther2x3 = cur;
                                bestOther2x3Res = tmpRes;
                            }
                        }
                    }
                }
            }
            if(bestPoster2x3 != null){
                imageCompoundDTO = bestPoster2x3;
            } else if (bestPosterOther!=null){
                imageCompoundDTO = bestPosterOther;
            } else if (bestOther2x3!=null){
                imageCompoundDTO = bestOther2x3;
            }
        }
        // A fresh empty record instead of null lets the URL wrappers call getHref without a null
        // check; the debug messages print the whole list through its toString.
        if(imageCompoundDTO == null) {
            imageCompoundDTO = new QPImageCompoundGSON();
            logger.debug(LOG_TAG,"getPoster returned empty image among "+aImages);
        } else {
            logger.debug(LOG_TAG,"getPoster chosen "+imageCompoundDTO+" among "+aImages);
        }
        return imageCompoundDTO;
    }
    /**
     * Only 16X9 records count. bestBanner4x3 holds the largest Banner-keyed one and bestBanner16x9
     * the largest of any other key, and the Banner-keyed one wins. Example: a Banner 800x600
     * record is 4X3 and is ignored, so an Iconic 1920x1080 record would be returned.
     */
    public static QPImageCompoundDTO getBannerImageRecord(List<QPImageCompoundDTO> aImages) {
        QPImageCompoundDTO imageCompoundDTO = null;
        if(aImages.size() > 0){
            QPImageCompoundDTO bestBanner4x3 = null;
            QPImageCompoundDTO bestBanner16x9 = null;
            double bestBannerRes = -1;
            double bestOther16x9Res = -1;
            for(QPImageCompoundDTO cur : aImages){
                AspectRatio tmpAsp = getImageAspectRatio(cur);
                double tmpRes = getImageResolution(cur);
                if(tmpAsp!=AspectRatio.INVALID && tmpAsp == AspectRatio.ASPECT_RATIO_16X9){
                    if(BANNER.equals(cur.getKey())){ //for images with Key=Banner
                        if(tmpRes > bestBannerRes){
                            bestBanner4x3 = cur;
                            bestBannerRes = tmpRes;
                        }
                    } else {  //for images with Key=Something where Something != Banner
                        if(tmpRes > bestOther16x9Res){
                            bestBanner16x9 = cur;
                            bestOther16x9Res = tmpRes;
                        }
                        // An Episode-keyed record still competes in the other-key group; the
                        // message only goes to the debug log.
                        if(EPISODE.equals(cur.getKey())){
                            logger.debug(LOG_TAG,"getBanner was called where getEpisode should have been called");
                        }
                    }
                }
            }
            if(bestBanner4x3 != null){
                imageCompoundDTO = bestBanner4x3;
            } else if (bestBanner16x9!=null){
                imageCompoundDTO = bestBanner16x9;
            }
        }
        if(imageCompoundDTO == null) {
            imageCompoundDTO = new QPImageCompoundGSON();
            logger.debug(LOG_TAG,"getBanner returned empty image among "+aImages);
        } else {
            logger.debug(LOG_TAG,"getBanner chosen "+imageCompoundDTO+" among "+aImages);
        }
        return imageCompoundDTO;
    }
    /**
     * Considers 4X3 and 16X9 records and ignores 2X3. The order is Iconic 16X9, Iconic 4X3,
     * other-key 16X9, then other-key 4X3. Example: an Iconic 1024x768 record beats a Banner
     * 1920x1080 record.
     */
    public static QPImageCompoundDTO getIconicImageRecord(List<QPImageCompoundDTO> aImages) {
        QPImageCompoundDTO imageCompoundDTO = null;
        if(aImages.size() > 0){
            QPImageCompoundDTO bestIconic4x3 = null;
            QPImageCompoundDTO bestIconic16x9 = null;
            QPImageCompoundDTO bestOther16x9 = null;
            QPImageCompoundDTO bestOther4x3 = null;
            double bestIconic4x3Res = -1;
            double bestIconic16x9Res = -1;
            double bestOther16x9Res = -1;
            double bestOther4x3Res = -1;
            for(QPImageCompoundDTO cur : aImages){
                AspectRatio tmpAsp = getImageAspectRatio(cur);
                double tmpRes = getImageResolution(cur);
                if(tmpAsp!= AspectRatio.INVALID){
                    if(ICONIC.equals(cur.getKey())){ //for images with Key=Iconic
                        if(tmpAsp==AspectRatio.ASPECT_RATIO_16X9){
                            if(tmpRes > bestIconic16x9Res){
                                bestIconic16x9 = cur;
                                bestIconic16x9Res = tmpRes;
                            }
                        }else if(tmpAsp==AspectRatio.ASPECT_RATIO_4X3){
                            if(tmpRes > bestIconic4x3Res){
                                bestIconic4x3 = cur;
                                bestIconic4x3Res = tmpRes;
                            }
                        }
                    } else {  //for images with Key=Something where Something != Iconic
                        if(tmpAsp == AspectRatio.ASPECT_RATIO_16X9){
                            if(tmpRes > bestOther16x9Res){
                                bestOther16x9 = cur;
                                bestOther16x9Res = tmpRes;
                            }
                        } else if (tmpAsp == AspectRatio.ASPECT_RATIO_4X3){
                            if(tmpRes > bestOther4x3Res){
                                bestOther4x3 = cur;
                                bestOther4x3Res = tmpRes;
                            }
                        }
                    }
                }
            }
            if(bestIconic16x9 != null){
                imageCompoundDTO = bestIconic16x9;
            } else if (bestIconic4x3!=null){
                imageCompoundDTO = bestIconic4x3;
            } else if (bestOther16x9!=null){
                imageCompoundDTO = bestOther16x9;
            } else if (bestOther4x3!=null){
                imageCompoundDTO = bestOther4x3;
            }
        }
        if(imageCompoundDTO == null) {
            imageCompoundDTO = new QPImageCompoundGSON();
            logger.debug(LOG_TAG,"getIconic returned empty image among "+aImages);
        } else {
            logger.debug(LOG_TAG,"getIconic chosen "+imageCompoundDTO+" among "+aImages);
        }
        return imageCompoundDTO;
    }
    /**
     * Only 16X9 records count; the largest Episode-keyed one wins, and otherwise the largest 16X9
     * record of any other key is returned.
     */
    public static QPImageCompoundDTO getEpisodeImageRecord(List<QPImageCompoundDTO> aImages) {
        QPImageCompoundDTO imageCompoundDTO = null;
        if(aImages.size() > 0){
            QPImageCompoundDTO bestEpisode16x9 = null;
            QPImageCompoundDTO bestOther16x9 = null;
            double bestOther16x9Res = -1;
            double bestEpisode16x9Res = -1;
            for(QPImageCompoundDTO cur: aImages) {
                AspectRatio tmpAsp = getImageAspectRatio(cur);
                double tmpRes = getImageResolution(cur);
                if (tmpAsp != AspectRatio.INVALID){
                    if(tmpAsp == AspectRatio.ASPECT_RATIO_16X9){
                        if(EPISODE.equals(cur.getKey())){ //for images with key = EPISODE
                            if(tmpRes > bestEpisode16x9Res){
                                bestEpisode16x9Res = tmpRes;
                                bestEpisode16x9 = cur;
                            }
                        } else {  //for images with Key=Something where Something != EPISODE
                            if(tmpRes > bestOther16x9Res){
                                bestOther16x9Res = tmpRes;
                                bestOther16x9 = cur;
                            }
                            // A Banner-keyed record still counts as an other-key candidate; the
                            // message is only logged.
                            if(BANNER.equals(cur.getKey())){
                                logger.debug(LOG_TAG,"getEpisode was called where getBanner should have been called");
                            }
                        }
                    }
                }
            }
            if(bestEpisode16x9 != null){
                imageCompoundDTO = bestEpisode16x9;
            } else if(bestOther16x9 != null){
                imageCompoundDTO = bestOther16x9;
            }
        }
        if(imageCompoundDTO == null) {
            imageCompoundDTO = new QPImageCompoundGSON();
            logger.debug(LOG_TAG,"getEpisode returned empty image among "+aImages);
        } else {
            logger.debug(LOG_TAG,"getEpisode chosen "+imageCompoundDTO+" among "+aImages);
        }
        return imageCompoundDTO;
    }
    /**
     * Ranks all 16X9 records by area, whatever their key, and returns the runner-up. Example: with
     * areas 2073600, 921600 and 3686400 in that order, the third record pushes the first down to
     * second place, so the 2073600 record is returned.
     */
    public static QPImageCompoundDTO getSecondBest16x9ImageRecord(List<QPImageCompoundDTO> aImages) {
        QPImageCompoundDTO imageCompoundDTO = null;
        if(aImages.size() > 0){
            QPImageCompoundDTO best16x9 = null;
            QPImageCompoundDTO secondBest16x9 = null;
            double best16x9Res = -1;
            double secondBest16x9Res = -1;
            for(QPImageCompoundDTO cur: aImages){
                AspectRatio tmpAsp = getImageAspectRatio(cur);
                double tmpRes = getImageResolution(cur);
                if(tmpAsp != AspectRatio.INVALID){
                    if (tmpAsp == AspectRatio.ASPECT_RATIO_16X9){
                        // When a new best arrives, the old best moves to second place; on the
                        // first hit that is null with -1, so a single 16X9 record leaves
                        // secondBest16x9 null. A record equal to the best falls to the else-if and
                        // can take second place.
                        if(tmpRes > best16x9Res){
                            secondBest16x9 = best16x9;
                            secondBest16x9Res = best16x9Res;
                            best16x9Res = tmpRes;
                            best16x9 = cur;
                        } else if (tmpRes > secondBest16x9Res){
                            secondBest16x9Res = tmpRes;
                            secondBest16x9 = cur;
                        }
                    }
                }
            }
            if(secondBest16x9 != null){
                imageCompoundDTO = secondBest16x9;
            }
        }
        // With fewer than two 16X9 records, the banner selector decides, and it may itself return
        // the empty record.
        if(imageCompoundDTO == null) {
            logger.debug(LOG_TAG,"getSecondBest16x9 didn't find image, delegating to getBanner. among "+aImages);
            imageCompoundDTO = getBannerImageRecord(aImages); //fall back to the banner image
        } else {
            logger.debug(LOG_TAG,"getSecondBest16x9 chosen "+imageCompoundDTO+" among "+aImages);
        }
        return imageCompoundDTO;
    }
    /**
     * The URL wrappers rely on their selectors never returning null; with no match, the href comes
     * from the empty record.
     */
    public static String getPosterImageUrl(List<QPImageCompoundDTO> aImages) {
        return getPosterImageRecord(aImages).getHref();
    }
    public static String getBannerImageUrl(List<QPImageCompoundDTO> aImages) {
        return getBannerImageRecord(aImages).getHref();
    }
    public static String getIconicImageUrl(List<QPImageCompoundDTO> aImages) {
        return getIconicImageRecord(aImages).getHref();
    }
    public static String getEpisodeImageUrl(List<QPImageCompoundDTO> aImages) {
        return getEpisodeImageRecord(aImages).getHref();
    }
    public static String getSecondBest16x9rImageUrl(List<QPImageCompoundDTO> aImages) {
        return getSecondBest16x9ImageRecord(aImages).getHref();
    }

    //use for banner/episode purposes only
    public static QPImageCompoundDTO getSeriesImageOverEpisodeImage(List<QPImageCompoundDTO> aBannerImages, List<QPImageCompoundDTO> aEpisodeImage) {
        // A null banner list goes straight to the episode selector. Otherwise the banner choice is
        // kept only if its href is neither null nor empty, which TextUtils.isEmpty checks, and if
        // not, the episode list is searched. In that case aEpisodeImage must be non-null.
        QPImageCompoundDTO imageCompoundDTO;
        if (aBannerImages == null) {
            imageCompoundDTO = getEpisodeImageRecord(aEpisodeImage);
        } else {
            imageCompoundDTO = getBannerImageRecord(aBannerImages);
            if (TextUtils.isEmpty(imageCompoundDTO.getHref())) {
                imageCompoundDTO = getEpisodeImageRecord(aEpisodeImage);
            }
        }
        return imageCompoundDTO;
    }

    /**
     * Examples: 600x900 gives 0.667, which is 2X3; 1024x768 gives 1.333, which is 4X3; 1920x1080
     * gives 1.778, which is 16X9; 2000x500 gives 4.0, which is INVALID.
     */
    private static AspectRatio getImageAspectRatio(QPImageCompoundDTO aRecord){
        AspectRatio imageRatio;
        final String width = aRecord.getWidth();
        final String height = aRecord.getHeight();
        if(width!=null && height!=null){
            float aspectWidth; //in pixels
            float aspectHeight; //in pixels
            try {
                aspectWidth = Float.parseFloat(width);
                aspectHeight = Float.parseFloat(height);
            } catch(NumberFormatException e){
                return AspectRatio.INVALID;
            }
            // A zero height gives Infinity, which is above 2.0, and 0/0 gives NaN; both become
            // INVALID. Exactly 0.5 is 2X3 and exactly 2.0 is 16X9, while exactly 1.0 and 1.5 go to
            // the next wider group.
            final Float res = aspectWidth / aspectHeight;
            if(res.isNaN() || res<min2x3 || res>max16x9){
                imageRatio = AspectRatio.INVALID;
            } else if (res< max2x3Min4x3){
                imageRatio = AspectRatio.ASPECT_RATIO_2X3;
            } else if (res< max4x3Min16x9) {
                imageRatio = AspectRatio.ASPECT_RATIO_4X3;
            } else {
                imageRatio = AspectRatio.ASPECT_RATIO_16X9;
            }
        }else{
            imageRatio = AspectRatio.INVALID;
        }
        return imageRatio;
    }

    /**
     * Area is width times height, computed in float and widened to double. A missing or unparsable
     * side gives -1; such records are also INVALID and are never scored.
     */
    private static double getImageResolution(QPImageCompoundDTO aRecord){
        double tmpRes = -1;
        final String widthS = aRecord.getWidth();
        final String heightS = aRecord.getHeight();
        if(widthS != null && heightS != null){
            try{
                tmpRes = Float.parseFloat(widthS)*Float.parseFloat(heightS);
            } catch (NumberFormatException nfe){
                tmpRes = -1;
            }
        }
        return tmpRes;
    }

    public static String getChannelLogoUrl(QPChannelLogoDTO logo) {
        return logo != null ? logo.getHref() : "";
    }

    /**
     * Returns the first logo's href, or an empty string when the program is null or its logo list
     * is null or empty; any later logos are ignored.
     */
    public static String getChannelLogoUrl(QPProgramDTO qpProgramDTO) {
        return qpProgramDTO != null ? qpProgramDTO.getChannelLogo() != null && qpProgramDTO.getChannelLogo().size() > 0 ? getChannelLogoUrl(qpProgramDTO.getChannelLogo().get(0)) : "" : "";
    }
}
