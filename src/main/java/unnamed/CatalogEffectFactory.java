/*
 * Assembles shader programs for a catalog of camera looks, choosing every stage and parameter from
 * the integer variant fixed at construction. Each factory method switches on variant. createFilter
 * chains add and apply calls on a new CameraLookEffect and finishes with buildFragmentSource.
 * createFilterPass does the same on a FilterPass and finishes with buildSource. createFramePass
 * returns a FrameState only after setup, while bindFrame and release work on a FrameState the
 * caller already owns. Any variant with no matching case falls to that method's default branch,
 * and the only state the factory keeps is the final variant field.
 */
package unnamed;

import android.util.Log;
import android.util.SizeF;

import com.syvofen.tapee.MainActivity;

/**
 * One class serves all five interfaces, so a single instance built with a given variant can be
 * asked for any kind of pass. Each method reads only its own case labels, so a variant matched in
 * one method still gets the default branch in every other method.
 */
public final class CatalogEffectFactory implements EffectFactory, ChainProvider, FilterProvider, ShaderHook, PassProvider {

    /**
     * Selects the branch in every switch below. It is final and set once, so a factory always
     * produces the same look for every call and every program id.
     */
    public final int variant;

    /**
     * No range check is made. Any int is accepted, and a value with no case label in a method
     * yields that method's default pipeline instead of an error.
     */
    public CatalogEffectFactory(int variant) {
        this.variant = variant;
    }

    /**
     * Returns a new CameraLookEffect on every call, so callers own each result and repeated calls
     * never share an instance. Every branch, default included, calls applyHeadSwitching and ends
     * with buildFragmentSource before returning. The add and apply calls append to the effect's
     * fragment source and parameters, so their order is the order the stages appear in the built
     * source. Moving buildFragmentSource earlier would leave the later stages out of the result.
     */
    @Override
    public CameraLookEffect createFilter(MainActivity activity, String programId) {
        // Matched values here are 0, 2, 4, 6, 9, 12, 14, 16, 18, 19 and 23. Every other value,
        // including the ones the other methods handle, goes to the default branch near the end.
        switch (variant) {
            // This case sets flags and vectors before the stages that follow, then adds its own
            // snippet between the tape-look call and the noise and tone stages.
            case 0: {
                CameraLookEffect filter = new CameraLookEffect(programId);

                // addHeadSwitchingTrackingDrift opens every named case in this method, so it
                // always precedes the resolution and head-switching stages that come later.
                filter.addHeadSwitchingTrackingDrift();
                // The crispy_resolution flag and the vertical_resolution pair are set before
                // addCrispyResolution runs, so that stage is added after both values are in place
                // on the filter. Case 14 sets the same vector to (1.0, 0.6) instead of (1.0,
                // 0.85).
                filter.addFlagCommand("crispy_resolution", true);
                filter.setVector2("vertical_resolution", 1.0f, 0.85f);
                filter.addCrispyResolution();
                filter.addTapeJitter();
                filter.addTapeWobble(0.002f);

                // All add steps for resolution, jitter and wobble come first, and the three apply
                // calls follow them in this fixed order. The same resolution-then-head-switching
                // order is kept in every case that uses both.
                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();
                filter.applyTapeLook();

                // The appended snippet joins the fragment source after the tape look and before
                // the noise stage, so its code sits between those two stages in the built output.
                filter.fragmentSource.appendDecrypted("$E$vzL32bo1wfSbV2qWrfUyrFkTe5pi/kKe0860pq1rkasC8zKt+MqI8HTDBSRYLfz5JiJkD8CxBemLksGB8TcqZShyf1fUYHLYv9QldHxTVoAmh3NddmA2V0jZ3NLfKoir1e7wEkIgAoE4sykbjPNOxGgHO5Z2vVSBvNSczKxQF8zqA0+kMBhnLhZBthaTrKX0c2osQBnVXDug6K+zjQ4aA02DpWEwDiXoIc/TOsQUer8QCHogbLMFkVDEGSIyFry/H4FUgNX4WevHbM482SKEv6eHCtomYhumDNDSArwhcE0lauJ2fTsbci+Cihsr6S6giHlJDowLWqiFQc3sugIuzOd3LmdVK165KdEw8wfM8L0wkDm8Byd485GJ9yu5+Qz478FXNRy9MSzrd3QHK3li4wHQf7vZEEqtKeR1T1kgyWZvYNkGhiSuy9zGRh0pG45iVZmWQUVVWQ79YlYaczQ3Tj+Q9A2sWq6Gh7YOSF+jhnfJw9wv56lilovz9eEZ+pEyVo5z2rjGN2grU0AjDbvDq83LLp3LZOkLxQuXKSPlJL2HWINbuWdxi18GkNnUkKktsNzrbbk3ODZpZyQjlhdmNEMWVEEzV/uyM++JsbrzjAbrFeJgEnzuKftt/7cWdIyNHmxXzNP1qY2gnzTEhfKxYNjUIa9XGVOFuXVWahB8vrr/wJY0pWodkz2diwUVidx6fgT33WmPdPafFEVr4CccA0jxw4S63B0KKMEk+NA2JB+vAazv20f1PKMyFnadHZSveCWyqSEws/5tl0SVcKKdf6jbB/t2DnErb+PWUIhGnfHJA61urf27PeGEey404wkOaB+nLZjFXeyLSIO+yfhGEIYmZwzVhYLu37wd99P7ojsr4m+5Wsd8lLHtP/WD59wqtm2Z+oI9k7Ugz+Ifsi838AWWNnLinDfFYTI7nThdgBhdnf5QinuWxspqMzMqcWwidI3UeOX/EC6R6V3axzpWebymehXNPlc/vPzZ35DjN4zEugIfFMQ6VRoUAm16LLBuDT6BGUGNVkjhIxSHnYnRKQro9/WynAXsMd6q4b1oja3UXzfhFHDoIRaCVd44TY2Ad+XYZNnznAbUaiUCYXHGNixCwaPXScdq6MGzR/OPp0LJDzF13NAbNCeu2npy+vyb1wuH0ro66dOnTe39jSw/g7xYsgmAtIAMsHRlr3mHcVmVPC5nswMcILI+MAc4y0S2mxwk6Oxzwj1gz9qIt5Scv2vStKCA9iXsV6BWlKsIWo+VirSQC7BYsToHEHDMgST0Wimw31EVLv+tHtg+vzJFIvDm6in4t/VdojzhjPsSGiIoF4RbdS6gjiwL53i79G6UiS8duzrlQPF5bNCAHZUrwA==");

                // The tape_noise flag is registered as false immediately before addTapeNoise here
                // and in cases 2, 4, 6, 18 and 19. Case 14 calls addTapeNoise with no flag command
                // before it.
                filter.addFlagCommand("tape_noise", false) ;
                filter.addTapeNoise(0.04f, 0.008333f);

                // The pair (0.12, 0.1) is the tone-curve setting most cases share. Case 9 uses
                // (0.05, 0.00) and case 14 uses (0.07, 0.06).
                filter.addToneCurves(0.12f, 0.1f);
                filter.addContrast(1.0f);
                filter.addSaturation(1.0f);

                // addHeadSwitching2 is the last stage before the build in this case and in most
                // others. Cases 9 and 23 leave it out.
                filter.addHeadSwitching2();

                // Turns everything appended so far into the effect's fragment source. The filter
                // is returned only after this call.
                filter.buildFragmentSource();

                return filter;
            }
            // Cases 2, 4 and 19 make the same sequence of calls with the same arguments, so they
            // produce the same pipeline. Case 18 is this sequence without addCrispyResolution,
            // defineTrackPresets and addTrackingLoss.
            case 2: {
                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.addHeadSwitchingTrackingDrift();
                filter.addCrispyResolution();

                filter.addTapeWobble(0.003f);

                // defineTrackPresets comes after the wobble stage and before the apply calls.
                // addTrackingLoss further down appears only in the cases that also make this call.
                filter.defineTrackPresets();

                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();
                // addPeakFilter follows applyHeadSwitching in every case that uses it, so the peak
                // stage is placed after the head-switching stage in the source.
                filter.addPeakFilter();

                // The first two arguments are floats and the third is an int. This triple is
                // shared by cases 2, 4, 14, 18 and 19, while case 12 passes (0.004167, 0.000556,
                // 4).
                filter.addChromaBleed(0.019444f, 0.006944f, 13);
                // The triple (0.05, 0.038056, 0.006778) is repeated in every case that uses this
                // stage except case 14, which passes (0.15, 0.018056, 0.002778).
                filter.addChromaNoise(0.05f, 0.038056f,  0.006778f);
                filter.addFlagCommand("tape_noise", false) ;
                filter.addTapeNoise(0.04f, 0.008333f);
                filter.addToneCurves(0.12f, 0.1f);
                // The two saturation values travel as the width and height of an
                // android.util.SizeF. Here both are above 1 (1.1 and 1.15), while cases 6, 12 and
                // 16 pass (1.0, 0.90).
                filter.applySaturationRange(new SizeF(1.1f, 1.15f));

                // applyRainbow, addTrackingLoss and addHeadSwitching2 close this case in that
                // order, after saturation, so they are the last stages before the build.
                filter.applyRainbow(0.2f);
                filter.addTrackingLoss();
                filter.addHeadSwitching2();

                filter.buildFragmentSource();

                return filter;
            }
            // Same calls and arguments as case 2, ending in a single buildFragmentSource.
            case 4: {
                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.addHeadSwitchingTrackingDrift();
                filter.addCrispyResolution();

                filter.addTapeWobble(0.003f);

                filter.defineTrackPresets();

                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();
                filter.addPeakFilter();

                filter.addChromaBleed(0.019444f, 0.006944f, 13);
                filter.addChromaNoise(0.05f, 0.038056f,  0.006778f);
                filter.addFlagCommand("tape_noise", false) ;
                filter.addTapeNoise(0.04f, 0.008333f);
                filter.addToneCurves(0.12f, 0.1f);
                filter.applySaturationRange(new SizeF(1.1f, 1.15f));

                filter.applyRainbow(0.2f);
                filter.addTrackingLoss();
                filter.addHeadSwitching2();


                filter.buildFragmentSource();

                return filter;
            }
            // This case gives the effect a PeakFilter as its shader program before any stage is
            // added, uses initTapeDefaults instead of addTapeWobble, and adds addChromaPhase.
            case 6: {
                CameraLookEffect filter = new CameraLookEffect(programId);

                // The chained assignment stores one new PeakFilter both in filter.shaderProgram
                // and in the local peakFilter, so the line below changes the same object the
                // effect now holds. The int 12 and the five-element float array go to the
                // PeakFilter constructor unchanged.
                PeakFilter peakFilter = filter.shaderProgram = new PeakFilter(12, new float[] {1.00f, 0.006111f, 0.300f, 0.002778f, 0.003333f});
                // The size source is copied only when the effect already has one. When it is null,
                // the PeakFilter keeps whatever sizeSource its own constructor gave it.
                if (filter.sizeSource != null) {
                    peakFilter.sizeSource = filter.sizeSource;
                }

                filter.addHeadSwitchingTrackingDrift();

                filter.addCrispyResolution();
                // initTapeDefaults runs after addCrispyResolution and before the apply calls,
                // taking the place that addTapeWobble has in the other cases.
                filter.initTapeDefaults();

                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();

                // addChromaPhase takes the slot where other cases put the peak filter and chroma
                // bleed, between head switching and tape noise.
                filter.addChromaPhase();
                filter.addFlagCommand("tape_noise", false) ;
                filter.addTapeNoise(0.04f, 0.008333f);
                filter.addToneCurves(0.12f, 0.1f);
                // Saturation is passed as (1.0, 0.90), with the second value below the first,
                // unlike the (1.1, 1.15) pair in cases 2, 4, 14, 18 and 19.
                filter.applySaturationRange(new SizeF(1.0f, 0.90f));

                filter.addHeadSwitching2();

                filter.buildFragmentSource();

                return filter;
            }
            // A lighter pipeline. It has jitter and wobble but no chroma, noise, saturation or
            // addHeadSwitching2 stages, and it uses a softer tone-curve pair.
            case 9: {
                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.addHeadSwitchingTrackingDrift();

                filter.addCrispyResolution();
                filter.addTapeJitter();
                filter.addTapeWobble(0.003f);

                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();

                filter.addPeakFilter();
                // The tone curve is the final stage before the build here. Its second value is
                // zero, unlike the 0.1 that most cases pass.
                filter.addToneCurves(0.05f, 0.00f);


                filter.buildFragmentSource();

                return filter;
            }
            // This case sets a contrast range and a saturation vector, and places chroma bleed
            // right after head switching with no peak filter.
            case 12:{
                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.addHeadSwitchingTrackingDrift();
                filter.addCrispyResolution();

                filter.addTapeJitter();

                filter.addTapeWobble(0.002f);

                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();

                // The three values (0.004167, 0.000556, 4) are smaller in every position than the
                // (0.019444, 0.006944, 13) triple the other chroma-bleed cases use.
                filter.addChromaBleed(0.004167f, 0.000556f, 4);

                filter.addToneCurves(0.12f, 0.1f);
                // The contrast pair rides in a SizeF as width 0.90 and height 0.93, with a
                // separate float 4.00. Case 23 passes the same pair with 0.00 instead.
                filter.applyContrastRange(new SizeF(0.90f, 0.93f),  4.00f) ;

                // The saturation vector (2.0, 1.5) is set before applySaturationRange, so it is
                // already on the filter when that stage is added with (1.0, 0.90).
                filter.setVector2("saturation", 2.0f, 1.5f);
                filter.applySaturationRange(new SizeF(1.0f, 0.90f));

                filter.addHeadSwitching2();


                filter.buildFragmentSource();

                return filter;
            }
            // This case adds three of its own snippets, each preceded by a named property or float
            // parameter, between the chroma bleed and the tone-curve stages.
            case 14: {
                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.addHeadSwitchingTrackingDrift();
                // vertical_resolution is set to (1.0, 0.6) before addCrispyResolution, a lower
                // second value than the 0.85 used in cases 0 and 23.
                filter.setVector2("vertical_resolution", 1.0f, 0.6f);
                filter.addCrispyResolution();
                filter.addTapeWobble(0.002f);
                // Here initTapeDefaults is called after addTapeWobble rather than in place of it
                // as in case 6, so both calls reach the filter.
                filter.initTapeDefaults() ;
                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();
                filter.addPeakFilter();

                filter.addChromaBleed(0.019444f, 0.006944f, 13);

                // addBaseline runs before each of the two addPropertyOnce calls in this case. Each
                // property is registered by key, cam_yiq here and luma below, ahead of the snippet
                // appended after it.
                filter.addBaseline();
                filter.addPropertyOnce("cam_yiq", "$E$t45K/IgyRzAV8dKcK5v20lWi6RxnDaCpT/kIU47kxi6o/0d0neQ5yI+wHN9ILj+uVs0DX4StiyKHh9SRlOB8EF0Kg8MOO5dFBcF/J69XAzch7431TVE7SjKEPKqTZhnx+xiYo4fCrhbhM/QQtCU53m9Q7lk8dLW662g09L6cUIyHrccQc5v8SyPkaMe/BQTNZLTtKdWftNOKy3XXDnzXZB1xTH/p/a3YjOF+0ASjxwJtuHVHpz8asfTxyu02cCyaMXHAKgfi8LoWA8XCrQTCPg==");

                // smearAmount is registered with the value 0.0 before the snippet that follows is
                // appended, so the parameter exists on the filter when that code is added.
                filter.addFloatParam("smearAmount", 0.0f);
                filter.fragmentSource.appendDecrypted("$E$v0XVisW5wah7BVOtqjpLhSmp+eagFOp6X1YakBv3KUeQvb1tW5aTOmfKo6MRKxsXX2ljtp9T8Qik0bIzH+AOBK5fDhF25xWzQo3sVSz1JeOS5wOuE7dx5fPo/Ze5psFjbeWHXDlEDjBKHRuY07e6HR7OYoa1Lepnn9AzXN9R0vj0ig4gNsSf3+6xtdjV1W8xVgiTNZE8FHXdmS11ZyM2ycv5QivpLkLnL7iInaEZskcfVqDKV7W0IbftyV6P9a7tW+Y/BwLYLr3+UnxCvLvZzEc9TIK68eaarNNphmIjdYHrL6Td76zPbW84n0Ge/TAt2yH1VyYdf64iopaDAuo/39Hv2cdveRq9c6RGKHgf4RKBC0WpC0bz/mKFYHFuQSe6avrdHch+0uNKgM8ktM8k2ISqD4xr0vzpb0/u04eCmbaHzUi8RMCjZrE593UpfnqbzLSqNni1VKaoRX+zOmLt0901G9/co17U/N64pOHXfayKs4Fs4CWc4ZBvIwfO00mhDicXiWWZx/9ptik5V166I7TIgB7LTTFBtM8kEH3DE6VBxxoagFLIXyqwWp4z9X33gOlcyXyLVI03xeXDSBlrqt7mbaLE6YmqZ7qB6jIx2R2NjYWQ9/WL0nkzQxVPFRH2euQfkWRV5X192KbMTMhcagxCtNk2pfZBG7n34Fd34gSEgTMmSrDBBcdUnfCy5t8dmSa5wijWD//Lno9MUCfqY7e61ZtNdUne76Fvi540ElxmR1BtzebampQaUBFmMNqIckDokYBZwNR8mhj+0zs++v6eku6WARnmFVUKC43mhyJMOBCG7kr/OCy6cOXKcJ/YFF1mMK/pws1DFr6tlEuNfdxVRePcN8jzR/EAdH6FnSsh1wxe0MXKZFx6OxzoQdcniYKeLN+1lfJFfGzpfRjfCiWHT6BoBVCpxuccmQvmtxIeVsKSB7nlgktJvaulfYUw4GNZC6dyQX51+ziyJn54zkjOgEcADrlZ8anfpBq1eVgpRVndKZ2S2yYqnP1DQILuHju+ADBUdMd+DR8gej2GKy4IMjH6uSNEaHzX1U/ZbwuEAgzvwrKuKVZYgX1pvJXw5BVMukUq2x55xMmTHF06Pv8KmRUboHe1w2sMY/T6l5KG/+ohe29qI6NHqWjPULYy1Py8hPO41Zq7qdJiqdxzoINkNEgpO7dmWl73sZLLME1uP1zV1fcy9wnFph1BP6mRUBPWvy5rAwqjW0LRD1Nn0aigcEuBNIadVUqXb0xgOyMfnfM05pq3Sam2Pp1Z6nfhmyl8IqAe8VGbmsx4Lssyvd4qKnjZMELXf0ljjo0FJ9dv19bPtQCP6tvNd00FqWBVhcZNvVJw031H2OdZbze5BAcH0LF1xGbS+x3TnOvVggQTRJreVH7HDhbXKCoHiek5ysEZyr8OdOzANcrRTbPHjPuQCsRbas/LDf/n0LBPLCkJfmhJrDm+Z61jgbsSAXzkLMnZ+FsNKMVkiXj6FF4KyYBR1r9G+ZUMeyAencKOHJ0ZCDfYQOyX4iHsNnH3tTkmtkf1YOr64whQPRTVLA1fW6yNzy5Dp7qrrT+mMW2TCjQWkV6BI6o+PIO4Tsdt8bYJC+YqcKBMS25GPrEtNNsk0cHanZXnYrTokSCOBw76vab15P3D/DFUHaAQ1IDACQ0ikLLa5GrSebcMPC3X0eJrR/WJl4r8F87+pYFDowRirT4cfqw3Bztt9zMsvkSO+QqCG9KrxQUzIm9e/HW5Jdk0HaHstI0CvIaDvIaR7+jjYXBzugjC6p/SiicbviM8AXkUu/SUo951+bKoZBxpexiUVjZHAAhLALmZYT7C3+KPlqEloOX2hkkhs+z+rbSf2FveuLm/EJFxOOQBF4LqXtERVLPR0+TlQhZwUX8Z9lvNd9DNey/SiK54IVXIFKZ73BIr");

                // A second addBaseline and the luma property come before the next parameter and
                // snippet, in the same pattern as the cam_yiq block above.
                filter.addBaseline();
                filter.addPropertyOnce("luma", "$E$CcnIuWGW4+2V6ufEdq2oITNRPnq3l7IVWb8R70Zx+KKjwz1B1sTQkJZljhoOi4bUO/1HaOqly5TLni3RSlEUBSF1zOLSvmoYVIdtYId8SSkHzT178d2Yv701GIyNUXb3qzcp7pWB+kLi9jsSOigUJEGsdiH9zDN8vCsLdLj2O7o=");


                // edgeDropoutAmount also starts at 0.0 and is registered before the long snippet
                // that follows it.
                filter.addFloatParam("edgeDropoutAmount", 0.0f);
                filter.fragmentSource.appendDecrypted("$E$pHZ+6nv/RmSyl+j7Z75OM4NGftv4+Km+XPAeegp5aMs7XB4SgbjKnxl/jjsJ04Uh9F7h8666W1JzU4qVrjDGkpcqbQFIrPS2kGMpSk3YeGcJg/NrgnvYoAp1wglfNNDwuv2AII/667xjxN9utODOGHTjkqrpcTG0n98zmB3L5Yy1kdxx8/AmdMUYoFyHDXneOttKGcj1cMs8gi+tBDkc5Qm++YJwLaUQ1Ucf78u2HMG17pSU5VftDlqdscKLYT+uBZGjN+1IEqfwE9paFE4nXWU9/IDLWqz1wK2Y7IYSK9TetX2BOurXeRaaOc5/8zyD8H7AlOwT2P48kdWRLJ88QMopgKQEki/2KXvZ5pBQueUUZt80871vTP+iO/99TuPB0oPd30C1erkieL3kIInQzxb05KopGNhhgrR0w1EI060Kb7vKYhUHIUMEldMiquJ4fHSRsD+7UM4bI5EuzFUK+/vWM1f9WZhW0e1mqZ8TT1wlZ/Kna+P0goevliSc/FDt72lvQgRk2pNLNt+zBmLKtGZL/4BMQauRiV0LlQ2OXB1YB8ykhjLRBApnZ4A4LGpU50lz4MlxT32NFceQ0dnkjedfHkA4Plil2CIgUNWMSEKB5ACcGJDaM6YO6TUaoB6ti4qeMPA69/NZtFeULURqok71kwTondHl/m4LTiU7aX8FAWO2sqFcqFHcTXyr6YCZypCXR0fph0cGMnGmX2taVYWw16Kqf3IxCJEGfDdZe+FoHZ4QRNGvqpSRRK2nuKnCWmM0v13m88YHz5dNjo/GroM6kJSciDJz0qscnusrAJsJaCkXhISctW4f/K4C9UMJUpsZCZsIHLt2TYZPNAHQKWhCoWCj8rmrqt+DswaeYmK7/9F1quY3UCjkdLYFIwiBA+Jy1A9uwToZz7jF0yr1r33xC94AuKAhIRYD9DZKtEw5PILj2+c2iEzMx4ROKYwfOObQKc8STbYcu3BXHnEqYmx8fBM2SOcZKzMhcjg4uicbmYqLQ1Hc0nYHZLJyGchtYxYeMXCbQxSYWR7BBbWaiDLv+n8/IAVC9qGXg5CwlVkevq3Av/1BFJbHjh8k6CbqBQBKde4NP51iN1zZgoeMiPKMtYglzcWYSfQKuCa0AJ9OAfFQ0xGQNjjFIRg2AmQ5cuIvm70uvFuoMLSoAhesknZaCQfZ9dMVnvn9erhjbtc7A+NWbAMLlCc4OEXBNqtUjBuCv9BlmRWhNhRFQi1hURZrhGa4RRMkPjXALb0+ybNcSLTUAGgAfGBAE6E45rnvAp0KwvJoqtEmPo24fM1rQJSNqXRY7q2d6KoIe5bsJ6wG5HBnY1QHcPq8MyDlhbY01FceFLzw4tbSlwYkplq6TAxkhf2f+0VHfVftm99mZp3/0n2PBjCIIu08uDd4W+u2RGgVjT9THSkOSh+tN6pcswUuiTt0YmzPEFNggxhZhHYqJXCZt++bojKuTuigIxV7mmQTtzs5+Rg5BnHvUKfAxNm8T7t/uGyKApjGNywHd5bdPUlhNTGpLw1PbKb9D3xyLPuJs82JFdXty19qgrEbhxWIOkZSvsPWNbRFlY+8sBVBYK4odMfBQ0uDwvQi0KbZ28zLGsMEXyBE+14u5KL7Be/LF52cnjhQe4QHNpuJXxAH3oqDx7uODWU5sRW1pI5RcGNq5qYeW7xwmGvapHQkZEvswNVrsc9dhzNeWwPsvMq2/fJnKtv55cNC5eK18fhHhmGWL0cK5KnPBSrNMNeivFief7OFqw40I6CdLMKbF4ANBQUqVXpTyhRFw0orKyao9O69x1LYXgxitumWuuTbbeAiNoNLhl5iVyUfTjPQEif4IKpvqP6vw2Qsgamu+OS3ZqK4SthTZybprPRt+gwkr9gY9El6GcK61YbeUEiPIQE1QQHUlGhOQgerYAlAP8rZG5l2ZZwWsb4eY6AzkvwoQJ6AVsSAossRjjRw+9wVL0f+EB8qm0+/Im+4Rda+WMbSNftkxyVspV75Qd3zyX4N9P+vspBbQf5Ge/aQj50FQS0qysKN6uYDQ67zluAZ7fx3Wb9s13Wl3id68cxBVzIm5LgGZ53GIQ+t4cgJo1m/Mr3RTX3DplR/SwWN6ZPF+kVWSkDdi8aZMaSdqvNC4sW+9i3ArG2IHoQ13VN6VMPtR7WUsbDiw7OHIy69DzI48JcvsDO2Szu+BYcBgt8T+ljlJ8xT3PG6K+2Lq/uPZvNht9TDa4m6WmwCfJ5em24racvInV2fFgmpPlLCR+eNDovM+4mwpZWqrtEFFQuIGE6EMwbmOQudtbke4kFcN+JlmB5o/J0O1KkxJUp8OMXhUKvLxPtPntJqzaiGmt83kXnVRVdJNpkarcmNpJ96xO7r5Xg35iwlBo2sugPYKUniyXUsnMbIttuYlcdSw+Bq2a1QkpHR6fz1WRqZsvFE+kgyQeToFgdmUedkla+JEptmoyUmhFwMeBlMUjwNA0viK/T13Q0guxAIJ7nCuHC1Y3XFhtTfLq1tH6FpApnQ2G+Z6tqunlSdeHbxZWL3+OPwyi4LnIBrzAzNxZbG0tW4zBMIBHxWRkjLZA0Xqhw0U8Zm/V6PhvpvFtOvWGzjUku5wBciBcl5Zb/lWV3yzDueBk+yoJjCPo5tz4buTHgNH/zE3GFsCODH4O9CYnUQrwTIbDgV1zIFeE1LdSecdspSggrJQtgygupQa98cf8+K262m5qTI+i63pZsaLfB1txtNN43/DzpBFNVDxotGQne4+23IxcsNl6VMetLPc3SFIqgfylG+6joA2RV/d+vWALw+Q7L2Q7pJ0OY+/T/0BJRXnTJPhUTDONiV6sroZ/RrVDx0PHpiZnfDi+D/9XOnoqzXzGs+Xgev7awbyY8wQP6wrZqIqm3s1HkFvsg6Pl/CBf2DDVH62Jfmj3A0k9oC1+o0E3+m2QePT3UOlP6y3uWYnVD/h1ecxPE9QjkvO5qNiJNNtbYog3C+PytacR0MOoavdifVyl4rjW1SXwTgJmGy+haQfcfINW51z4Eg0Ao1ptMx1OBHtWohmFTmF0Gqu68yqB80zgp3vvJqzd1ga6ttW3SsqszgRREd83H8lLDNjcCJk0qzQQk48V8/hp52wX2Jv+MuNOx5jrI/hn0sJR6MCReZboGw/TyepgHDe495WOTvN5KMLMIIVR6UDObatuKqBsDnChwm5/oWDdch0mEbJdmNL6kj2LfQCXLE8i1KV2WaNEuZTCpWkBbtmOPrXlw3IVEiUmOxwcQwTkO4ucG6MoXDfXvK0ur04IvmwLvQM3ZYlEAUDl+h/wGOwiDAMc8Vmdnp2zAwmaS8vONd1JTBP2abeR2qXUJhI33ZMLwNZeb7U1jWTNR5AQOMrXcDrUCFkdlUn8G2nz9QrXjgnynh1mJdP+mIfnUHhAq/13cWDVvC12hwdne+4v+kUyXVdXsymZfgG2kFsoWI+8k/iDfahGT+lleb79w0jQv8WVu6gxcqMeD3PNutC5+68ryd2MiDtNo9XyUS72rB7/f0B7EoVAN/dfJSsrECTPXBRgWtd+okyum7z+A8VT1tkUqphi8qOv4GOd9z4xzPVNTEd4Mq0xXwXdSVQdcC99OGM1h8tnUuc5SGzLjjZlLBWWEM8B363TFe8dlACZ8IlJJU4oFYSqErWU5HUBu8w+mKt9dn+4Ko3lu653rEi+2ii5JeHFtoAjtWPqKkqJbyhV/jDAlk+Fc6WUrmQ5Dw2IUfjeYhO6TwTRp8+rgJl8QgdEF4PalHra0l8ucZHLK3s59oarODX4npRT2IKYOsKFa3TBlZn/XgX4WFZsEA8/+xy5hjZOI35Wb5IWMQT1bjRs5q5bjSP1rDHhriO+AOH82e2YI8A5Fm/2GRw6X14cd/cphkBIGa2g9zslWsMM/ulPXRQ29Hnbut3VBgb3Qbg/dDTlluaUzEUrfFjj1goWeZ7FG1jhva35Ogz/YWMinc2hCJfI1HMBVEi8B7qDdPB3iapBRRvmI9ZRdGdN6x31KOFETosbrzxANy+xgyESfuXQ+64D+65UdVM8a2ChJbUbbZDrEwz0RWBrdOJPpDvHODodpE8alUrPtOk3FZyxYT/Me56CRPp7le2nTP9fE9oSJZv/+Co2mEb01C+uPOG8tM6pY2hM564Wd/vpGbNO0YRk5jbbPjWsb5CbZQoxq2Gq0fb58jk2ECP46S/WTUbtGXRZbB2Z29KlXwrdU+4i6kS0vNFYdgCueI312tm0RW1ZewuQIZ8O/D01+kFLPaZmg59Pu/Gcor12aj8tE1DHvq84J/JCjf6mP4oI38tWZfLhI4xM7LY366cylyI9jyNmj86+aR4xUSk09rsbfinSv4inTfPNhFCfdQJ1SeMSZxPMOaOFuCa3S+No2cjSVbJB+oOhdFyvHGiBRVHMU1G5qWHkK0RxTVQN5QkRxyICC8pMuB+LTZ+HzD0tvRPSFg+FF/K/zbcaHGEPo/odmbPNC5gqhPviX7L4cKTYFYpRRb60FJBCaNdy6v/grdWxFNtlhSuuk+HFUZ2nLJ9KPvV76BYTZExTrviBFcrkM5Ekol0Ix4HawPIsGFOuJYaXOekgjeVbLy7G8nvk6tkqDg1d40jJMDUjmyNs5fHmfJeVm1IqvNiyQDARRPHDqculvIjeiIwcrKSYWKUB6rRgVaw4K9KQ36urNaWlOhZ5rhl6NTYFjxLv9dikKejuieToMXR8YwopnQ6T5mGAqtdogcDxxs7hOXgjf9mdxXbpR3NS2kw3Fh17nKabcadTekp0uhpfJMRoUFz2SaqzNDnyZVRYxt+aWnP9wvc8YQ83j3FeNVVLwqfGuC7S1rxfCamo580Flzn7lhJChGEOQbDdEEfsHUT5PQn7l6yaur0decSKQbYZP/wrWKoO89Eyv4W2pvaMwmOZXqpeZl+NyToU5fUYhPrbhRH/Rfw9bsr1Oz5+lppUIe7WxhJweMtbQXMTyKTiO+i0y8HiCbPZO8ELilS4yXeQ+6GCLsGNq2SXVKHxMjRQoxE62iQFWjkuiP7BQ6X1FO/evCY5aCPndnezNEu5Ed+vv0Yhmw5Qr2PsLGAWEWBLLrPsFsYkEK++v6sRnxzKxWyo7QwkQZ62v7EfplByfKssppoY6a806vhAsUw6P1HCq4iELNS954/qs3AuqmrY9DGgpY181+FU3kdFUQ+A7mOxJN93ic/MADKmmsYhbk8iaHZwCl36lamuJzC0jjR3dyuGzvFtCFRW9dwIUgoM6FH6VSLVnntfYIY58d0eLmRa3milEk17gd0UFsAN18L1XpT0GTHzlLWBjemQDMYVrDQcwEUk0N4gKbYSaiFV27RwccdNt/35WTjjRhxoTXWn9IXEKLj/R253x0qk5qcXDep5Wdi+V5QCTYnUjCVXSSSeuTlCbZroHC4Tsbk3B9JLaM+wJr/KVa0HxgeFB0MnzCtNWXzY+dYYJpb0/GNE1AkQTjHiEdzOe2RmKmxSUQofEtnkrZvUyfU6nroVNmAT+Oul9p04rPE0xSXji5UVShEBDAVDER+T79/72lJwrzxScLhAOeV2sJOG/ShaHpbsuqDME6qoHUj79FRXkqS5/ks/S3LqChEvhhjSKPOI3brVXVSLRyKduRyDqXMh9XM9tFNL3sZWX79uqbB4+f1QJbKBGsGYNYNbJVoa6pRfphnUGarc0tWG3ggpu2efuLB+G1HwcpY9YQnN6b2/Je+nL+bo146jEHwcfQ2Whyq5tm/BUBbcqNe4Gg3yTwDTGjlqO73cVonRiEtKxd0XFZ/Whq/Jp7wfzWTZaX9FQzAErlUuJpPH2xEfQ8JKNmJNLfVR9bMK7VEr0G7DxyRhBiMRTv6h6KZGIHScfQoAAkhMp+ZYj8Gmhjgy/ukC9RUVOqIkVm0krU6X5V1px6ZFjv5dppQ2uvZN/zLh8vVcEByYkkYImLk1bEb4IK4lWc7fo=");

                // After the three snippet blocks, this case uses its own tone-curve, chroma-noise
                // and tape-noise values, then the (1.1, 1.15) saturation range shared with cases
                // 2, 4, 18 and 19.
                filter.addToneCurves(0.07f, 0.06f);
                filter.addChromaNoise(0.15f, 0.018056f, 0.002778f );
                filter.addTapeNoise(0.12f, 0.003704f);
                filter.applySaturationRange(new SizeF(1.1f, 1.15f));


                filter.addHeadSwitching2();

                filter.buildFragmentSource();

                return filter;
            }
            // This case adds a skyline band and, when the dirty flag allows, a dropout block. Its
            // head-switching setup depends on whether the effect is already initialized.
            case 16:{

                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.addHeadSwitchingTrackingDrift();
                filter.addCrispyResolution();

                // The skyline band reuses the single tracking line when one is already present
                if (filter.initialized) {
                    // When the effect is already initialized, only an error is logged under the
                    // tag VHS_Pass and initialize is not called again. Otherwise initialize runs
                    // once here, before the property snippets are registered.
                    Log.e("VHS_Pass", "addSkylineBand() con addTrackingLine(): la tracking line resta una sola");
                } else filter.initialize();

                // Three snippets are registered by key (tape_wobble, track_common and track_noise)
                // through addPropertyOnce before the float parameters that follow.
                filter.addPropertyOnce("tape_wobble", "$E$hryRzqDJjKc0T4/wh1EBbuV9Ixqc06jCo5VyTJBOoe7RN5lVrLTC76MoeLPdDdWvCi1Qa25USvBT29bvAwsJQzjhcIeXJ0BWdWdThFlkC6ZkoU7vGIp6JfQlhj7tGG+2qdG9dgvoZ5Xlh6DCAgeecjEelGz/PbA7BN06jxBZvwfMsm5np1EJZbrCIbl3K+SB5klUBhZLPw3w4E8Nlhw2Y9xXtyDR9xO3SV3YEne361a6payif6MoYyRnj1ij25lJi5POTCSEJes0NWe7MNw0fJ4hwANCZD5ZwrtV2bFoHZknMOOMWZS7Z5MG/VhdfwG1ALaD2n0FzYAbqhZ5Uu0wOq2ydeOfpHD+JcHJ87hZWpHdWdOTs9jMV+ExN4G7vCMDqIlgi8nZnrnnJaLFskmXHoEm3xx+cp7Wjol3bgFXLsDM2rsCM1p+JWaW+ljZPEfhVaaisenWaUPEhfiEw8jcUFlB/QR3WmmrgHdhDXoSkzo75dLhX7EcqJSBnuw0QAaqImh2DU5SyC7HLz6rl+S8sSKs35dSNuruThdN83c2f5w7c/9p91bYVIrH8ck6176s2FL5RYKKYuSeUR6vp89P8yhw4fhoxbY2jd3dQ3p01akk9NDj3wfOVgZxjwwRDIt8UyixUzmJv0OkjY6DZWN0gWjD93NMtwOq+zwPIHgYXC30iPWOfV43HBIiM5DAY82IQ8Hqebn1tEg26L6ZUeg2Pv+nse/NCGYSdMNKQ6d11zgTMd6NYVOgkvpYSHPL07tXozyvwDEiQKII28M+BJL8SHR3vcGkkyr2eApdRlL8R8qnub8a6vcJ9wBWqdW3BelKXgaSRW9g0qzLC+IiIb031w==");
                filter.addPropertyOnce("track_common","$E$7nVGpVap4Mb01gO57mP0zhWWwYyJbjfl95DLpjehduRw4AOXHmqh0ug3VXwOTxGmhAGCbumkf47mxxitqVjOVWH98Koik+VJ7ONTVIiJ2zrdS+os6Cc+ijHyQ+Y+Mj2CkKP8oePxfzb8iAFkTb5TlBLqC6lgWgebmexr8C00VsHu5+EHZXw53hAhu0FGJ/WF1eRuctP5fPWfimyf25EkKxXt9jFP0I/QuZV7cAYfMz1Z1LO3NJJnmLSwE36IBPvA8W0Hs2TUohNzrGMp37uTa6v3Bz4aU6Vc7mPy8jjVRUp20WuwOl48s2Ejqezv34nmPhYPlK2012v58gaHb60vlVWCgtTo6sTa/JBadsZcPYUGwrElpxa2jVtMu1ffLkCRbTEOJwHoTS8ADop0HeyOckr4aFKS6RRy2Y7naznUBudB6N4deL7kDhwH7TyucjeJFHBhCfeWlgYv1ZKSIX+BnIRuDQIidFAOIDFd6OPOlIwQmT6Qnf86Sl00C3yx8ObkH15EXyZE2JiAbJC//8hLoDJRTyK81y0H3rxNGlC5vB0UACtZWWmAgSqGPmyzQqKAy+V7TZOTl1RSK2UDV5lZ6g==");
                filter.addPropertyOnce("track_noise", "$E$EPNwmls448snm2Oq9mr8QNRfFwVVa+1hD8EQbAyqanug/QPQlu+cD8qIptEdWsSrCQdUpifYOVfBiiPfir6DzF59tbXFiQS1uG9LCN9hhHzg0Sr9BLuRwL5KYZc+HVVVMN6EZro8vowinFV2o4SguTsrGIsQf9OvtGAHX6VOepIbyzo2WXHbbWNpv+eitv8z1LROgH2lgY0+z2qnW2vtnMqoahlbs/r6VaVtJgbrw8NUECtW+CjhPoaQ+ozHa+hxaTPKm+QQcWT5SOmDVElmyqTjH8eefXwi76NH40PO+bnQo63uJGSXCdkXuy76Mb5r8DEVpPY+OO3hNH7sm2VxHaQhiqEX7dCY3e4i31NWIzf6P7CtIMEkOogeLPAAJJ6JM0IPQ4jrpuB8jp27UIjZUY6PEUWWYsrD35lF7dZyWQdK9ji7qeD0YHrWDf7/2GrVPktAzR0wZ0dJySp4wLb2ACaZDMrHdsBBXT17h6V05waBp/f7eDN5JtpfAGQqhlClgqMx4Hr/9V0F2OQ4WDdsdJy3H9l8FhijJsQGNZfjG0WmGT3Mw72JYJEpUQ7GnaquwiWkBqW2A83P5bljCUugm3R7DBuIEkqrGhc04BIC2V8ob46PSPMc5TVQukhxwpyo");

                // The four skyline parameters are registered with fixed starting values: 15 and 14
                // for the amount and sparkle, and 0.45 and 0.15 for the color and drop.
                filter.addFloatParam("skylineAmount", 15F);
                filter.addFloatParam("skyColor", 0.45F);
                filter.addFloatParam("skyDrop", 0.15F);
                filter.addFloatParam("skySparkle", 14F);

                // The flag is raised right after the skyline parameters. The check further down
                // reads it to decide whether the dropout snippet may be appended.
                filter.dirty = true;

                // The usual wobble, degradation, head-switching, peak, tone and saturation stages
                // run between the skyline block and the dropout check.
                filter.addTapeWobble(0.002f);
                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();
                filter.addPeakFilter();
                filter.addToneCurves(0.12f, 0.1f);

                filter.applySaturationRange(new SizeF(1.0f, 0.90f));

                // Dropouts are appended after the skyline band, never without it
                if (!filter.dirty) {
                    // If dirty is false at this point, only an error is logged under VHS_Pass and
                    // the dropout snippet is skipped. The effect is still built and returned.
                    Log.e("VHS_Pass", "addSkylineBandDropouts() senza addSkylineBand(): ignorato");
                } else {
                    // The dropout snippet is appended only while dirty is set. It lands after the
                    // saturation stage, making it the last code added before the build.
                    filter.fragmentSource.appendDecrypted("$E$nApZpJMlE2KYCOrWhRrVGFIR0eWLCjpIl5HnER+rroAeowSa12KO+QNPc0BiUrwrl7Mj652AmUNLzLTgUDu6zbNs8e6NXOXagC6a6/2cbcSe5aCLGNfsToA/nSd+FfD4EDSgiVpKeenotXvL7P+MXxqVtYoxIxpwovneEufqyyx6hKe/v6NwuSmWR9EQp659vqTYNgkALSNGFy7TM4PuegY4IYFG8hxadXiZ0FuJpnVcQY7qdDFYTNu4F6SHiViJPdIYzWlx24S5ifdo0BGExniiikcuV0LmMBtlIC5vjL/0L0wxqSQ676SVzZxaeu3ai/SEPXQ9QDkNaojs++hvreo/lGB0lwfXvHi4K0xw9Z9/waPZf8kKh8+v77L86fE+tjDtJdLoyabzv+AsgsxrpRwi4Lanae98jskjpjaDVEb0onGQRWZb21jrEKBVYVbEIrJZ1Z8o2xTxudtXnmHWEKpqNe143f3nUO7xP+pj/+u0vaCWcppFHde+Z218MavkOMowtfBvocuz3H2GJg58zBZ7mm18yGNdA2/5jEBwARc+g57oHxb7K50aEw6lKvsA/11mFgjas0VUqfgXdk/Gnymj5dqv/5oGqs+NK45iXky7b3YmTelj7h1XxuEaGdw6nCSenByGqKVDa5J77f/6HNTGdfkIDgwADT028tY/wcd2yGD+NGOhUlq8Cu227kT6GQofy6vCBC521mPGT6OUZTLOLM7v+LiercmNtyH4yIWcS3er5Kw6FPR2M0RNWs0l7T4ZQQm0ymGuNRcz72TbbRw1GkWoRdpkkPigQa4KiCJQZXrbuNGXD0Z105g4cq7z1V0/klsJnuWabM/4vCEo5N0zJlLQIm3XGwA9HnnOkd8fnVcdOP5hEhtgTrdIj84oD+oe6vKQDG7xbY/XG7x55b174bDcMbTAj7xA1J1csuISj3mWhGAnGSRPQDnr+kuIM+VP0x4UAtsbHplq0JEOfUAKn8mUBwn840LIt15XRaiyHRdykfxLESU8VGvdCtJiS9LbOFm8JncgqF/0kleCpIzL4FIEETwsZL6XpHhqc+RXR1EtD7Xpxnkt7Pt5FUTngByUzdzfowDY0WaOksCcS/JHMbX79wJmOq/eTRiqOvM5oZxYc+B1k59/wyzpuTxyPeK8n7LkNt9q1JkdouNPsYIUjTnO+mU0wh0WxTM4czLrhzINP5PHD0esA7srXW1yan8ezMR4Nn72fhjn28Mr6Tnlt7KCBGpJ6k8HXsvxdl1DEhWQknZMDaOq8MIdNVrHEBq6KkydjiDi+nT2d/BWZVhwVz3TioQL/SIC2Wm2kFYqzzzAzwzGFRK+nTEz4HxU/3jEqlOtC9e3iVpRxaRzEJSY3oIxadGf03jMeFqkjxLjKka5aGSEsIURNvm/5ILYPbk5fDZsgrR2eIeljTvN7RtzpdHti5rZWD+cj+wK4/yX+KjVe4/IFdAd3r1OjILQD4a1hjeZvyhB6IUcFTzLWZci4TtLe+/MTqPW8/oaTYbnReSUwgamcLW7nvdMAZhdh+w50t2fXlREWPZnVJ1o1SfEUUDHjjfZixr1R+Y115MGLaR95R7hy6f2vYSVOjXpKvMAtF3VIYGxlsiTBkFVGVfd6PjSWukBl6MnYzkYBXi0QUqvbUweEWdMvGpqLNOlXw34HiJR8IFLCcvwig7pg6vwrOtR9GPpNuikOp+THi8W1BKZyEaF+/OZqfCFGynGk55AKLu18K3rtWDJCscM3YG9qr6DyoVpMizqtBNdZR/qwMyZgAyiFxdRzuBPNOKrOYLM9IXxz550JCpnjYkBKJllWvRSuyDzsmSOPSfk7KQJIlrftIjHllnRRvv/uweVEWI0GTO07rjjGAVH4L5d2fBFY1TpRtjwg68kj4fExH5ZlvgtN+waDdkwQT1P001WuCo6lx5yyroRk3mqeTMO2f9+mSFW3626x0ILYSgl0+O3yBaF7qThUEeN2A3rODiSIvVdC6TZtlPzEF5tjMEQJUXsLF4R+DLVAH6EQKIeLa9ndmfRH/ZLap+0q4aw/xv0xNSJHC4msIbKfdX1wG7jl0qW0vcB9rSuU+wrXMt3EEMyy12MM2Q8puA9pafOy7Cqt45OZQp2Y6khAAWP1cSyAntC8D4iRTyw4lU8oV5srog1NzPBSxUafgPQtpZft6OTXv61nMqLtZQMxCJGlfBH3A6IVX8n0w4i0jBXItJmioXv+NAa8uiEOY3KipcozsPKbEhF4YTxzCLUovk1/V4dSDw1VgUmd412B0mjzcalFIyfAteod1hxcXPWto1N0fA4e7cDfYDZuTt8iiKeGm60PjtiU/BH2YkLrMkrIJDQXBb2TgbccmSOvbc0V9gfAeE2aPynrIhx0wcoYzMtHNK6tpyf8udTDPy5OK3a2bmarNkvrLBhM2qpPN+JUDaSFcoEUDtuUPQPEQcOhNla3XHq8orJqIDsgs/luZCOFmcuW6cb9Oh4isZ0AWZGztM70MGSoMmefxZWsphA9/V4QuVTwNzchzSBdhAzXYlix11aBS1q1RenSEDys4zONpvqqGDV7PqSI/KtO0ZwLUiveOWJ7owAtxfd2ZuKL3CqZbdSNzzQGoquroAjfiCP9lGmftCy9yICLV9edRGBwVv40nhS+/LNhFfPzv6FQrCQi8liMM11f63c2OeJogcjnLSdrYsSczIvCGFdpcu9UKoROzSVyk6tlxnbu8XN0WgujEwNfpC/1swTSPablJP9grL8f1lQfWvf5vKrd/9TY+rdseZzDtye4VdrRD1wlMfBr28CXSk6IwGAO0x7uzX5fxK9f3oPEK3hnFChl7Rks1Eno+XRZpMOi3tPZTh8f7QeNAhx7hdIZBSj3zblIFp8bvy7l1mUWyOIupQ3g+2wJOjwn/ID7vbqiKjShLLOkETqZI7vRg1dknvsWLc4CoKk9nMBX1ZH518p7L2BiSYrtZC3rnjrcOSTwAKl6nwV0xjOn/U1ZN/l9p2PQ0LhlvGnoIpqscL/XqwUWcP6Fo4j9+SPD6A2q+4di+11pOxHPFyGrJbPU2fueBNdSZqt6616LmlTia6p7FsQxgEstx1AkdMd0obkp3qnp52qQHNwDMN8ykJtVTrDrwKtOOqbjqCIyP35B4nFze0GY6BA4J/27ddFPFTzrs8uw7tMvrVS5OqqwyJ6t95tFHwHhHEtculyWUP4Mk+7xZk+70a/QE+/+qxJ7SxIbrU67U/PMrCuHwG9DgHGGaBfi2lYkXxF1Wuyq6l68tIqg9AkPoRz2wZC8HQw0eG69sml92zxlZnxoz06kEESzNihGhaJ8rTBl5c3e4M90JOEvEdih7MwLv2wixSIU3LqWz1cLYIJ6TpyowvJyZO8jeQEi19uxmLZAvU17N7S/mLEefH3pCf8PYNO1rE0FFSq7OHbrCquNfq1+eM8v8EHZMnH/HR8o9THsjX0Aw30ujTWmD3RUfMwpmsmM1+yf/u0qE7e/3lUrGHfEuHUeH0UOXJszAsJ73d/jAHVfjVo1xOyLl5v8AmDHoLmFOqNGSSQIDQRwsLoP2gN0mr65PLiv0sBobBd0afBKSaR9kZPA/wZb3DU/tYHNlBNU8QWim4L5m94kYSkSGAw3J3Bk9vzGo0m7oUpBHSjWxuwyYCVnMFiAFCXETqkVkvwLLo6P488DPLdmifetm+b3QJAEDp1AzuZal6th2idPl+XrXxoV4J0VyCtwutvQdFP2P7k/DzUdzrnFDV0krVyFc3nQd9jllloFCJWG3oyz7JQXsZtEEv4OO1CU73Sv7nVqaYzlkPujRM0zbRXsY1lAk8K+TAhhsvCSvfTCrTAK9qX1Ca+brqq+Rq6kVBv783qxY1pMcz37w==");
                }

                // This case has no addHeadSwitching2, so the build directly follows the dropout
                // block.
                filter.buildFragmentSource();

                return filter;
            }

            // Same stages and arguments as case 2, except that addCrispyResolution,
            // defineTrackPresets and addTrackingLoss are not called.
            case 18:{

                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.addHeadSwitchingTrackingDrift();
                filter.addTapeWobble(0.003f);
                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();
                filter.addPeakFilter();
                filter.addChromaBleed(0.019444f, 0.006944f, 13);
                filter.addChromaNoise(0.05f, 0.038056f,  0.006778f);
                filter.addFlagCommand("tape_noise", false) ;
                filter.addTapeNoise(0.04f, 0.008333f);
                filter.addToneCurves(0.12f, 0.1f);
                filter.applySaturationRange(new SizeF(1.1f, 1.15f));

                filter.applyRainbow(0.2f);
                filter.addHeadSwitching2();

                filter.buildFragmentSource();

                return filter;
            }

            // Same calls and arguments as cases 2 and 4.
            case 19: {
                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.addHeadSwitchingTrackingDrift();
                filter.addCrispyResolution();

                filter.addTapeWobble(0.003f);

                filter.defineTrackPresets();

                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();
                filter.addPeakFilter();

                filter.addChromaBleed(0.019444f, 0.006944f, 13);
                filter.addChromaNoise(0.05f, 0.038056f,  0.006778f);
                filter.addFlagCommand("tape_noise", false) ;
                filter.addTapeNoise(0.04f, 0.008333f);
                filter.addToneCurves(0.12f, 0.1f);
                filter.applySaturationRange(new SizeF(1.1f, 1.15f));

                filter.applyRainbow(0.2f);

                filter.addTrackingLoss();

                filter.addHeadSwitching2();

                filter.buildFragmentSource();

                return filter;
            }
            // This case uses the vertical_resolution and jitter setup of case 0, adds peak, tone,
            // contrast and saturation stages, and omits noise and addHeadSwitching2.
            case 23: {
                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.addHeadSwitchingTrackingDrift();

                filter.setVector2("vertical_resolution", 1.0f, 0.85f);
                filter.addCrispyResolution();
                filter.addTapeJitter();
                filter.addTapeWobble(0.002f);

                filter.applyResolutionDegradation();
                filter.applyHeadSwitching();

                filter.addPeakFilter();
                filter.addToneCurves(0.12f, 0.1f);

                // The contrast pair matches case 12, but the extra float is 0.00 here instead of
                // 4.00.
                filter.applyContrastRange(new SizeF(0.90f, 0.93f), 0.00f) ;

                // The saturation pair is (1.0, 3.0), the widest spread of any case in this method.
                filter.applySaturationRange(new SizeF(1.0f, 3.0f));


                filter.buildFragmentSource();

                return filter;
            }
            // Used for every unmatched variant. Only the head-switching stage is added before the
            // build, so this is the smallest pipeline the method returns.
            default: {
                CameraLookEffect filter = new CameraLookEffect(programId);

                filter.applyHeadSwitching();

                filter.buildFragmentSource();

                return filter;
            }
        }
    }

    /**
     * A null program is ignored in both branches, so calling release with null is a no-op for
     * every variant.
     */
    @Override
    public void release(FrameState program) {
        switch (variant) {
            // Variant 27 alone calls releaseGl instead of releaseAll on the program.
            case 27 :{
                if (program != null) {
                    program.releaseGl();
                }
                break;
            }
            // Every other variant calls releaseAll on a non-null program.
            default: {
                if (program != null) {
                    program.releaseAll();
                }

                break;
            }
        }
    }

    /**
     * Unlike release, this method does not check program for null. The default branch hands both
     * arguments to FilterCatalog.bindFrameBuffers, and variant 21 calls program.bindTexture
     * directly, which throws a NullPointerException if program is null.
     */
    @Override
    public void bindFrame(FrameState program, PingPongFramebuffer state) {
        switch (variant) {
            // Variant 21 binds only one texture: the state is attached under the uniform name
            // previousFrame on texture unit 1, and nothing else from FilterCatalog is bound.
            case 21: {
                program.bindTexture("previousFrame", state, 1);
                break;
            }
            default: {
                // All other variants share the binding logic in FilterCatalog.bindFrameBuffers.
                FilterCatalog.bindFrameBuffers(program, state);
                break;
            }
        }
    }

    /**
     * Returns a new FrameState for each call. Both branches finish with setup, so the caller
     * always receives a pass that has completed setup.
     */
    @Override
    public FrameState createFramePass(MainActivity activity, String programId) {
        switch (variant) {
            // Variant 20 builds its body from source lines and an input binding instead of the
            // default body.
            case 20: {
                FrameState blending = new FrameState(activity, programId);

                // This readable line samples inputImageTexture at uv and keeps its rgb part in
                // color, so the snippet appended below starts from the current frame's color.
                blending.source.appendDecrypted("color = vec3(texture2D(inputImageTexture, uv));\n");

                // previousFrame is registered as an input before the second snippet is appended.
                // It is the same uniform name that variant 21 of bindFrame binds on texture unit
                // 1.
                blending.bindInput("previousFrame");
                blending.source.appendDecrypted("$E$V6XdDKtFZhnfxuOXA/x3/v9LWwcCFiEZZoOmiqJp8DWv+8qdH0aVwoETlCnT0VlMJV9IFYwAaSTRcxF0QnNdGcP6Ol54IpAqLxYqa6f6HpcVcgaK2bAh6gzHq7Z2k5c/Fd8vE0cVmL9T7ojPMZIQuLLZbgg1eWqTRxBAv539sR+JDe83sH6JKE0E55Q19szOqlZiSMQAIcqFJD5+pqcZAKE+msB5iXdxqLXsr1oKH9VsoLyWT3Iavke5vfLtkmD+SHx3A8CS6VNJYQkDvGARo9fhZ2+jzKvXh9NRHaWSrcCAadMXfKWgzAaJTSs5ArQDgIpn/mEP8YWVZRrKuwaJXV7ze3WoWjBeUmiBP0VrUYWvTD0ntjtCzIyZSWTTUj9Adz27jtvpj/QiD6jhzpoKInjwVho6xifw7He38dUdXJLJzGLBwZOAlnjXxzqEuFi0f5v8p9V+Dg9HqrCuAILeDTU3TisxSsvGXovv9KxfmUDT9C5HSTnclmBlUq/L1y6lfFVxRWkAFvexq4xX4MjasdV2bPyLE2mVvcRoheJ2GIg3FFmfnlSpOhI6UjzeWRgK");

                // setup comes after all source has been appended. Source added after this call
                // would not be part of this setup.
                blending.setup();

                return blending;

            }
            // Every variant other than 20 uses the stock body from addDefaultBody.
            default: {
                FrameState blending = new FrameState(activity, programId);

                // addDefaultBody fills the pass body before setup, taking the place of the
                // explicit source lines that variant 20 appends.
                blending.addDefaultBody();

                blending.setup();

                return blending;
            }
        }
    }

    /**
     * Returns a new FilterPass for each call. Every branch calls addBaseline, and every branch
     * ends with buildSource before returning. All branches except variant 22 call
     * appendNoiseHelpers before the build.
     */
    @Override
    public FilterPass createFilterPass(MainActivity activity, String programId) {
        // Matched values here are 1, 3, 5, 7, 8, 10, 11, 13, 15, 17 and 22. Any other value gets
        // the default pass.
        switch (variant) {
            // Variant 1 registers user-facing ranges and a clamped motion parameter, then adds VHS
            // passes and a main-body snippet on top of the camcorder LUT and dot crawl.
            case 1: {
                FilterPass filter = new FilterPass(activity, programId);

                // addUserRange takes a name and three floats. For size these are 0.45, 1.4 and
                // 0.87, and the last value lies between the first two.
                filter.addUserRange("size", 0.45f, 1.4f, 0.87f);
                // The motion parameter is built as a ClampedSize whose three floats are all 0.0,
                // with the boolean set to true. It is added straight to paramSet instead of going
                // through a helper.
                ClampedSize motionClamp=  new ClampedSize("motion", 0.0f, 0.0f, 0.0f, true);
                filter.paramSet.add(motionClamp);
                // motion_strength is passed the int 0 with 2F and 1.3F. The 0 is widened to float
                // by Java for the call.
                filter.addUserRange("motion_strength", 0, 2F, 1.3F);

                // addVhsPasses runs before addBaseline in this case only. In every other case
                // addBaseline is the first or second call.
                filter.addVhsPasses();
                filter.addBaseline();

                // setLut selects the table and applyLut follows it, so the LUT applied is the one
                // just set. Cases 13 and 22 call applyLut with no setLut before it.
                filter.setLut(FilterPresets.camcorderTint);
                filter.applyLut();

                // addDotCrawl follows the LUT here and in cases 3, 8 and 17 and the default,
                // always after applyLut.
                filter.addDotCrawl();

                // The main-body snippet is appended to mainSource after the dot crawl, so it
                // follows the LUT and dot-crawl code in the built source.
                filter.mainSource.appendDecrypted("$E$cfkko9uq/p2Ah0mHOF7RKp2voGUgKGoemKKdXzKYgEDdownv36m9xLRZggg6CzgL2a/DFkAUTfsAFnI2tl9cMRPIEcp5H5iIu/OM18WZf1VmELDXZGDOIZOesrfSW17k6mwf+qdwD/Mm4DPKGnl44zdiAcokNCr5Nzp7GmoJuMRjpOPeNH6rHnyajIZLgGl9fAfeEdOYbCQN2wPLk6j0ivz3iZJ8mqd8zqn+SxEocmXcll/OAfD/eqwiys1Ho0sichgK1mQRhOAuabmDfJlqVu+o97ROBlUEod4UIT181lCejreddc8CW7lXsYghoDASJvAT6uiCp5/iMTkijgYAkb5B3kYvUA6+8pViA3QnKpHeQg+C86FSuv+kCABs6d/sfIgQNy3eLKimwree/ncgWl04MiOpTr/0zj4Dy9vKnD7pLwCbFTjBYDbxobHpmObzq4QFFdCMrRIwPT6NKbhcj9js0i/LSwgbylPVdMJXzheRLN1pXVPKEiIPuwid4hHgjyx1Tx0zJjrtO87thLcS1568XE2dYdryhOJ/2A//yuv0kPJxcs3AhRyNHfHjfoGkGCQgDLQZXYQAYgByWNVXBy3KWGLm2tBPVgAvNe00fVFlsb+6B+HrGvhgqUOjhjMKfltM0gCIMioQcR5PbhkS4+/cs6rE+v6SfM9wlTFij0kszpuCFWIs1WljIgaKTIJmXQxeIv0EeigJOqlDk0VyTA7AkQvIwBUkiLd5sC34c72vJYm/1hq4naIN7YTjhrrJtD260kQfNE1iyGNZOGNga0mmRSVKIZkTIh80Ne3jnKiM6yyiRUvC87WIX83zQM3NBhUAtXA9w/iXgKR/JZuoZokDNjzYdsHAxnCtJLdOQQ4y0de+4FI+P/66eVUG/cz3iJGZB8F45vhe+t8CXXByMxmJf/DCaeDU46tbfuxCBWAUHpzAfws38MgVd64m2zVAIbdaRXaoXufVTVsw+ev75fbZtRJ8c8wavmiglVuRUcuRK1f6rS4yH0ILTQ88KS+oFHmD+m+bMu1iNc3uoWPjfKXOY7Nwjs1PwIdRNHgxlxMNiWbUkacsuvpGyKEvtQ637P4k85LrUVOTCxOyM2BJxPRx6vhb+yO8MDPgmlEIQ8PdPwnoLHMa5q9zTbKsZsk3GnsHbFMW61ztMozqZfBiov0BB8OdZGYHpzvdldvreYEkcrX92mDLQamZpvD8a0Ca+esL+yl3P5Q4kzL3wxECsYdYpHDi9anvVAaLiVrJlyRhd1hYzMXAOnuQwLB8GeRvckbztqhXOIrhjnJYil6oXrFHpxhSqb/dZ60N5AgXRdWEBhg4VVDYjyr8u9JJ7QMsN7bbqaRm4xK7gENy0NTfDT889ER5aykr3Rsw6bQMdTq/iuQavVW6DcmYQCDR0l97E2Ed8H4Bkl4BXeC3zq7DWXkzEip6ybQoHV/82hRzoNZSLxxdt1He5ioZNIWQlLKNpFlUadB68jGQk1PRlMXmVMhnMSXIJMrzW4fb/q1pnGXMRUH7nMMv8+Ad5rnWiyYkwwrvZMDWheDHFaikOv7ECpftmn4bbh5CY905cbGPpfFJODqj4/P4moqnDcgiOFBB25T/8QRDr90hnNWidix6Xh5zldL0hU87FmgW5e0WZrItASrOuwxAflYJDxI0maUD6UprpdyXdBWpbfIDPKgeSahnseU/hF/CK42guH6OnWsl+GA+kPPBnUao6gxtAXxFGTNv+DholzoiGk4dLRaPvveQWLImJav4cjc2rWHfLUSXYDEmri6oZRXooIzTc6+pr57gPMZXLnesutMXL4WHOYIqp72yEHYPfoe17bZ8RN6hL4DRp7DSTK85qsd5UgfbN3A9/PRHOZgq0SkI9hcl4ENlgkFa8qFWlFfthZDESqa18cK7ZRFRTOftmxid1lu78ThJkl1mwHkeT3ztfsd5YW6Zd4k26tBD6VLbIlvYGl03HKQ/8WFI71jtNu1Ynm1gZK3dLatigvj7CxYH9pUR0IHaIXSfu5LG8460HusQBJb8q3/CuDVYKzgSWmdEJEGlTXP7oxedj+U4On7BDOVRhoRMHgJoyn+DAb0rQwnGAZ6bGQ5NTHX9SiwZPlQDJl/3Ari1YvuiNgsvFYqQC5oPiTF9JVIdaJnn7zuF0hQi0JnrRWTChlQHbwTD6mDJLeWdoPQT4EDuaFDpWLUGwtn7bLUGXnWPLdgXDmo0Rrl2OR7dg0fmxHNkyV9b6hEVwLd3DLAZE2D9Zjbc9+6dLAlbIOJEumLu8Wxe+CxfNN0E/4K2g2oLmg20C8SCK7TRe7guJkjwHxV7wEZ4++R13cGIOWqO0ipJPicU2ZJs7gVEpL/EW+t/ambXSpzXkgKWsXHh3czPybVI6zEUGfGu1QvodcMWGcxGavCrwihcpOIM5BKL5/2TfiyIhxv6Y2ZwI37SSDvFe5G+oZxEG31j8DAqkD+/5AW7ws3B8WeGn8N/K6s5UsU4PsRVaBTUPoiHuMPPCowP6Hk0AD4B8eCCSa3N2U20/Q/n2ygJF9HAcpxqEQ6ZIpuG6rioNcmQPsEfmlUG09Whby65olVZ5nbwNou7CwT96t2ADThzmZDgWo000XWXV8TMB3LqDi3dgBe2A9zcGbXIuN2e33DgsJ7rGf4QCS8efFEYHF5foBglJjQI1TbLVYvyzvS00ZNLoBaVONDwvsG+Ck9DA0y+sqE+bS72RXlMLokGBVkR/E4h7FPlduJj14fscB4XDv3VT0wvksO2VANHqHezaCCV8dC4Op0RMLaKyxb/AzD5yjJ+LjcdfPkt8wTH0C53VimykmdtlsHarVrYlmDTAO0vHbzm4RDHWWWlxlY00LJ8fWY/TuMnsTyWadPShHEWCX8mpoFmcJhlJjcwwK3sWhE7oNoXlhugRHQBi2tJaAbHyKnc9O22Z8BF/UGoCYTJjIFusEbCgBBfqB9vh07HG4P8qnLO0koGfHjmzTZFA6SJeWYsvP8hrvVA3v2bE/3Yotpnt9RgLiEF4ofQTt+8mISVLW/ySIIPd7KewpKfX2DVW3Cn5vN+DX/lfl2L/r/ctVEWEdAl3Yv8Ho5cgvCOpVlP8j2md9mBzWqUoO5XuyUDR/VukcUBJi190vh4wf+OmDwuFJI8fJ+grsBQ5jLIKNwV0o3H5pX6nnQBqRHotu6nh7Lj4CZECewcbFulzWLh3tP0BWTbGCQ28z1yKa99W9G+QrokEQdcJ8vdkMZyLDDBmKvUXQXAdz51igA+cvljv9WUroZO8j+uyH6NFpQgR/oFjHkfTfbHqy/uDR44v3lecevyRDU2siR5hmjZAodYjuDBfuSI56oBP1O+EDcjFBiBCeDoqB8/nCNqf2by4Fz6rjFF6pNkcsoHUpn1w52p7VHzJeDwT/JAjgnHZKPxQYYHewopQhvyszgOd82BcuwOoYlekI2GkoKP0F9widdY+NkIWJy0h+2HVeRLksUF6zCDspeN5kIZsseLu4J6s4xVA+YYXeX0NslwoiR+mWTIj7lCCiyrhUYX9d75OO0hawgzc+qOsRUYoRUpSPkwC7iJ8E2R4ZqvNIUPaogPDHElBRQUvGRKltRXTDQYxRSpUKrDpsh2JVkslMsN/Nx8zu85dBEJSt6uXoBVm/6y3tDZScOKWKbXkm6pKVsFkAdxjS6cnqTECvbq//+ewohWIcfRIjEGw2LRRNpCVWU6MQGm5K7ym3Te9A14Q73gFgpV+CQooGGom8TyYCFRuaDzyGtC1rqIrf/aVNxNQ7zn66T2YbxDYjDOtxmtBDHgF8jtVtGliW9CAcuK36GRqZ+gw2oyYWIkoSWhZ1P8MdMDKkGSNOUUG7zQvSVH");

                // The glow settings (6.0, 1.0, 0.2, 0.6) are shared by cases 1, 3, 8, 15 and 17
                // and the default branch.
                filter.setGlowParams(6.0f,1.0f,0.2f,0.6f);

                // appendNoiseHelpers and then buildSource close the pass, and the build comes last
                // so the helpers are part of the result.
                filter.appendNoiseHelpers();
                filter.buildSource();

                return filter;
            }
            // Same as the default pass (baseline, camcorder LUT, dot crawl, glow and noise
            // helpers) but with no extra snippet. Cases 8 and 17 make the same calls.
            case 3: {
                FilterPass filter = new FilterPass(activity, programId);
                filter.addBaseline();

                filter.setLut(FilterPresets.camcorderTint);
                filter.applyLut();

                filter.addDotCrawl();

                filter.setGlowParams(6.0f,1.0f,0.2f,0.6f);

                filter.appendNoiseHelpers();
                filter.buildSource();

                return filter;
            }
            // Variant 5 applies the nightVision LUT and builds its main body from keyed snippets
            // and two appended blocks, with a generationAmount uniform.
            case 5: {
                FilterPass filter = new FilterPass(activity, programId);

                // A snippet is registered under the key v2random through addSourceOnce before any
                // main-body code is appended.
                filter.addSourceOnce("v2random", "$E$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0=");
                // generationAmount is registered as a float uniform with the value 20.1 before the
                // main-body code that follows.
                filter.addFloatUniform("generationAmount", 20.1f);

                // fragment holds the same SnippetDecryptor object as filter.mainSource, so appends
                // made through the local land in the filter's main source.
                SnippetDecryptor fragment = filter.mainSource;
                fragment.appendDecrypted("$E$s6fLNMVWmD2J86LBSGWnDtin5S8dAA5bMN1rOERESAQE+Qd6TK1SXOVy2EcNUNPZD5G1BWxMPAqFYQ8kRd+Y3hPFVnRm5TLnvJM5Yf2L37I1BzoH/KK70RThOHlsnbWasaQcVsCrdnCh66YdcEYg+xEfWgZTbTkjnhIl92ho02qnhyjcNMWMiSinKJtSbEcS1QoByxlxtXmDDf37cnBd7DaruQtG3VhIgH+6aWOH574ExZx5IR1XdoDB7Ft6436dFmNm0lxtf9Pfma3FoQEShlyLvq89Yi5/9L+mudKJnTTQucnOeqMaczuRLTJokvdTnYCAUTVFVCr5OhHLzCHF6ueTMfYXnpMJmZOjK7SKBiAW19aU7NzUBU23Rg9tVvaebAhoZAuKHyNWmTw0023Oq84f9oY42UnembtYbOG8jekUrZFWPvbvLjacy0hGm87NYiq5zidoLTbBM3c7Ef3oLJHSWRpuPg0KgkCJMYEwAwcjOc31wOMZo4b3/t8vbzDX3MKHD8SbB7z/h1a+ckojNJye3Om35tYT6MQW9Yn+yozPEMtMmi8+YkeA1WEfvQHO+2RgpeyefXrpIQdFRGRgX8Dx7A2EGJ0hpgzbyXUC8Uh1ul3OEOsf6tYltxiF+ZhFXY2sORn2yTxDNnudyMTj/acYAw+jwW42uPwRookTLUFS/wrxhLiJdEnbjmEBZ1Yli4HlS3RJQOLslmCd+Rbk8Pvg2pIroKMED5S/eOukzWCP5vIbaZqC+p879YVgJs9dAUYBkTNVn0FfPSNUwDU1HfVzom94teMJD0nxbf8LeNgqJCYNuiLFBag/wsZfpqaE8GJLiBRDDk8yKrdV1TyvZLoDoDvfTKXHdLF0ooNeJB096+speJS2H7Jxj/XaoDrz2N1+mUf3L5c06+uk4XgHsaa7eEF7Ky8KolhP2OAzFdA=");

                // The baseline and the nightVision LUT come between the two main-body appends, so
                // the first block sits before the LUT code and the second after it.
                filter.addBaseline();
                filter.setLut( FilterPresets.nightVision);
                filter.applyLut();

                // v2random is registered again with the same key and text, followed by a second
                // key, gen1d, before the second main-body block.
                filter.addSourceOnce("v2random", "$E$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0=");
                filter.addSourceOnce("gen1d", "$E$fdD4LD3bGuRpDeh5jMtw1PPJYlcnKxaD/GThs6/iTjvwpTxeNbBIsj6XUO3SgXb0h9kSjSKXhI+uXLrsncX70kdgd1OqPUxTxpTKTtlW+6hVZeOq1Ct24Xxq5WZXd2o/f2+odtv213JkvWFtsyazPcKZU5KYcpqgqqUx5I7CsxjLQlLJqGBcvwNK78Ue4OgBZGoIRvj99XWOQpW6nIoc4tGNJBCA3yQZF59LEODaIck=");

                // The second main-body block is appended after both keyed snippets and before the
                // noise helpers.
                fragment.appendDecrypted("$E$Feyd+Kjv5bDWSGhv7yyGVcYUDM8i5i5uK8n0ZlT3NHicHUrqGf2EUS7aP2Wu1BKsuSm6iwZf4jJOhcJqWaTJSvM6e9bUW4isKelLacP2XLTWDnNDYPibQVQb6GD72Unbg9BUAQpxLb8geAkO8JQkGcJcGhIVvZTNrRTBXaJvC36cuAmGGGkbTb1H7pMZx4skkES8+MoSKD6b84qs88xtim76OFRrWDMHn7YJ09GoNIp8OWq15jvcSc1I8iEgpRit1TBiGnAKEQEhunAlhIBpg+JYllltQ4QUw+Myb/I6aMSfbb3unt8Tli5qLxcOPLFfhh/zi++H/Cl4XfXuXBMPNbt0chWb9Y6cUJ1qhFhDhuJEB8FpD3r9vfN9bwbF4YBd5bMwSMTltfwZBE8JD36uQ5JDbOBU0fVacFIw3QvruWyRcqAKpYCqmaoRzJ8PTcw+1e+uG7J4t+cALtSyRqlq/T3MGJAQ/lP7NLFmD8qyCKxugksgfyNdZ2RWEOuw6egY6YducRLQ6eL0GkTwP6mSXoT5VnL5LTh7xVSyqjrb14fpd0Ukqycdev1iIgHKH/XpaqwYfN7f5KGGTONGedtQSDCHoia8UMRKh01lkixVvX+6bdn6/EZCrzEQXLchAPl9xerAfXJMXKyhW6fyKVdY4QqYkMOEhD65Oe/ljYfQIa7mhCfFd7sEfLrzIGMV3FDU0nObausntWUwDtnCF5d0WRyrFjEcapdDkvm5jccNxY4wJHChBSsoN1dA/gzBsLOs3Nnr2FIxyvBHIrBb95NwmhXdEC6ZChD9bBpWBTBVggv3m0L71Fx0megymz448Gm9osjV41rfYAERxjLdt+SffXntE/M4ypL9PdcbliCQsoJI+tvE0NM/vsY40RdwdwsC2mAGdnn9h5MEMw1BJbsV018jf3btDkW3rLxG7BbsX7Dgofvy2XQ1LvuAJdWEV3zhHDmYRDoY/YDj7EUQcUZEnlj8z1cjii7m8dcTNwujDvYkuE56pHdRpELooJjZ6LXX5LO+m64FR89D5rQyP0bWdYbaX+8nxtsuySAzwI5MMU5SIAWMZJR/qvmbZg1ipiTnXtqJu1wCi0geBLujYNA1ya1oHgfuLnNhgJ+YPyG2xCFxHgUpNoQ8ruD8aIRGRnn8Y+KemFXaNuoRs0KGPjq9adZ3xlOSmKaz7G4WWsMqxLedUNsAOzGb85DKqIWkkpbxQ7wSZFJbXm3IQmo/SZxK8XG/ys87edX/JLBS2Q897lnRsIucjQS+4M3YHBJCd+9XBgGA1VOqDyc8+EmDCJEoJxOlC7AqpY6dY6kJHUezVgUCW8sJCvcMibuS7PqYfrbMpkLSysCpgSGiqB1ECVLzAJJ1CcqKi+CshWW3/aPn+Cc80feWkPIZW6cRyc6AZ+EV+ipuNEDucAHd8ae66OQWKzCMXXzghZJYkO0paXbOuj7Vww8cZ/hSWF5/ADLChQIT+fte0DCimZWFY8XEBGdo0vc3hWbZZMJ4QK/ufI5Any9yCKGuhXNUtFYVEKVP0SlLPNi4aJ8Dilj/yM8PVBwfKI8KksI0kU2C9uHRSG/ss44fjnSj+nd6hZHkrE7Fx1lQWlPVEFaZ9Bskp8BliEsxpR9+L3lUZr/pVYwBFVAM9q67+L9/vNhHNj7lMrnuGjY4Yifw5HUcxGdfK6skF7LJuWgrWfFLmYk0E34WEtRCwVW+9607KNkvs0Mm9jxBEqgtyxA5B0sUp3vMO8+zSnikWBS0EUx6C6W+Cn4RsBKMyCjRIMGg0xXi/+p4TiozenMlQkRnhwMexOxJNEUX2w6BK840SiT7/ly/j0sXvx+3ORT2hFEd70fNXnqfO7jDWW4HT/ipmfJs2t3mnhnclqZruJaOvAS0eaQqM6w5TPBGRqGqhqtkrbBjW1nMWOkckG9a22DN3lgwM04ZMTQqFFLNf6KD02cHVBcPBbfH4LCaaZGq1P7wydx5xFjLMnlXalVEohaPTupf+8A4zAiOcJtx9nEAmWOWRhPupnFgyW07NwW5bsy6cUNM88Ff7IWGiQZ3wIb7xsG/aqjlNVRnpQx5PkZ0+bzyZBWg4Todk7/fw6RNQqeJhj5qV6jgiR2j8qhy2GfjN1ZmT8Hqhmk6pm+xVYLRzEBfzDfkSebzylRFV9anrRQ/7LtsSpYpSlyJT1+E0QtvqZgCIS50GPPQDEZU2C0o07I7TG4O+HZxgXiUnytmjkHLUzTR7TS0TXChBQbXd+dbR7IbDCxPFlZs6c6yjAuasriXhNYoQxddzUVTKvZDDxP56zEZX+2VtsPR3XzFUq1eiraOUHMtzulP0vtmGwP9SZniqMP2e7D6L+MNf0pR6ZeAc48CG5scbN1J5BFJmVjd8a1VNdlwWE+JBkNWQlWZE17MI9snCt7jVVTah7Q8o4FwDMzVL4o3ZTPJWAI9wfI/e4D0MzG2oN01RmJLa0OyyAql+rjrL50lSKkZz4rOnjVgxFaBOhLODgMt2mbRPDjXnD1LL6v8Zm/M7QqwaU2IML+sUudaA1reHWIj+T4xlI9ah46jQzssrM9LTV5HlTglOkDXNQF0x84AuAGA+FDm8dFnupY4Fup88Fm23q622mYseKPlkkqxMHK0q2VTZbAKeh32dfWjDu+YTv83gQ==");

                filter.appendNoiseHelpers();
                filter.buildSource();
                return filter;
            }
            // Variant 7 uses the snowTint LUT. addGlowParams comes before the baseline and
            // setGlowParams after the LUT, with no dot crawl.
            case 7: {
                FilterPass filter = new FilterPass(activity, programId);

                // addGlowParams is passed (0.003, 0.0018, 1.0, 1.0) before addBaseline. Cases 11
                // and 15 pass the same four values, and case 10 passes (0.0024, 0.0013, 3.0, 2.0).
                filter.addGlowParams(0.003f, 0.0018f, 1.0f, 1.0f);
                filter.addBaseline();

                filter.setLut(FilterPresets.snowTint);
                filter.applyLut();

                // setGlowParams is passed (0.0, 0.0, 1.0, 0.1) here and in case 10, instead of the
                // (6.0, 1.0, 0.2, 0.6) used by the camcorder-tint cases.
                filter.setGlowParams(0.0f, 0.0f, 1.0f, 0.1f);

                filter.appendNoiseHelpers();

                filter.buildSource();

                return filter;
            }
            // Same calls as case 3 and the default branch, in the same order.
            case 8: {
                FilterPass filter = new FilterPass(activity, programId);

                filter.addBaseline();

                filter.setLut( FilterPresets.camcorderTint );
                filter.applyLut();
                filter.addDotCrawl();
                filter.setGlowParams(6.0f,1.0f,0.2f,0.6f);

                filter.appendNoiseHelpers();
                filter.buildSource();

                return filter;
            }
            // Variant 10 follows case 7's pattern with its own addGlowParams values and the
            // betamax LUT.
            case 10: {
                FilterPass filter = new FilterPass(activity, programId);

                // These glow values are (0.0024, 0.0013, 3.0, 2.0). The last two are larger than
                // in cases 7, 11 and 15.
                filter.addGlowParams(0.0024f, 0.0013f,3.0F, 2.0F);
                filter.addBaseline();

                filter.setLut(FilterPresets.betamax);
                filter.applyLut();
                filter.setGlowParams(0.0f, 0.0f, 1.0f, 0.1f);
                filter.appendNoiseHelpers();

                filter.buildSource();

                return filter;
            }


            // Variant 11 uses the hi8 LUT and then adds a boostLevel uniform, the v2random snippet
            // and a main-body block before its own glow settings.
            case 11: {
                FilterPass filter = new FilterPass(activity, programId);

                filter.addGlowParams(0.003f, 0.0018f,1.0F, 1.0F);
                filter.addBaseline();

                filter.setLut(FilterPresets.hi8);
                filter.applyLut();

                // boostLevel is registered with 2.0 before the v2random snippet and the main-body
                // block that follow it.
                filter.addFloatUniform("boostLevel", 2.0f);

                filter.addSourceOnce("v2random", "$E$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0=");

                // The block is appended after the LUT and the keyed snippet, so it comes before
                // the noise helpers in the built source.
                filter.mainSource.appendDecrypted("$E$7ov/ppoyhLN1dmjYZ1fDc4EMo0BWEcwEEs+MtZB8Y97X4tNV1Lb0cBu3xAwrqSMi3XWiBQzDNgrA/WdhXQr4bkSQo+LhCw0kW+gykPSbIKGJr6kJzkr1ZiOXqxCf+HPhI5b/0ZHhnMh0kD603VFkh2f9G3aySdaKxl+zillPOzuHd9Af1bX4lTQFDZku02OECYAQRnY88WlE4m0zDM3hAZsfh+T5mIuMiry84CRHAti782bru6kFV3exmusMhiTXvTWiEwtCwDopgN7ZWl0+lgdEQjm9vCeC7OWRG//c4nCQzIOnby1uq7RCgF7wPHJ4N8Pu0mcDVGri5KQfKw/tZBz9FnbsJqf3/dRcF4UsLjBmK6v3I5UWUpwMi18UsCAQowvNJtv5/jdq4vlwe0WPnzqBEWMGGmQ7tT4fach7cfIrFDk1U0L2h3BZ6bFqL4GxmHK7GhyAtr0lHhn8Bcl9N1U9bXruIy8g0Ca4evbm0s3Q4CpPXbjFSoj8jiOoblkODneP1YpQQWIkIX8KIcApA1ho96DIjd8C7pCnRbHgIRNpcnNKqyIqIyM/k3Cqe2govCV1uEkdvk5hP7Bghq+QZEcqrlR67eyC4qwQRTsTm7bEwRXh39BJ16uiG53tpQ7u8OQzUgPcMkZVOxF+OJoD1/XhjCXdQtL3n0KZ7asJyVVJepQnDJit21Ku6tjnH3cIwfJvqQquEhzG1nx9tCq/KyYBgXqvuxTHtbY5WMuRE76S7/GhMUdvUpgQNv2SZnidvWqq/EK2d2Lin1E1rTx/3oFuvlL0DujGUsqHTH5i2tA=");
                // This case's setGlowParams values (2.0, 0.0, 0.1, 0.6) differ from every other
                // case.
                filter.setGlowParams(2.0f, 0.0f, 0.1f, 0.6f);
                filter.appendNoiseHelpers();

                filter.buildSource();

                return filter;
            }
            // Variant 13 adds a red-stripe step on top of the baseline and LUT, and appends one
            // more block after the noise helpers.
            case 13 : {
                FilterPass filter = new FilterPass(activity, programId);

                filter.addBaseline();
                // No setLut is called in this case, so applyLut works with whatever LUT the new
                // FilterPass already holds.
                filter.applyLut();

                filter.addSourceOnce("v2random", "$E$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0=");
                // Two snippets are registered by key, v2random and redStripes, before the line
                // below that calls RedStripes.
                filter.addSourceOnce("redStripes", "$E$03jVFRhxDsE4NmHGUgcTfpyVQjJTRxCuQGJDMjdpbtx8Fdingu8L8Y9vFQD9T+PXt7eUYqkzM2zEZIeJ9ak/gKDKk6eFO4OaY7hP9AYecYxLI5mKR6NhoyxC9XFv8TYqZPm7iFRR2/vPsNUvovthUIW720dwdKFv5tn4/rIucg2CUF/MREJ3342CWrGDliiXXeYAhA8VAG+caQRPyfTRNPZlQP1xbrlcKRkp3t9HNfwE/Bzhfyhf4Xd7on33x5CYufNvJbpMjEoLGyFAr6C20DUeVOKbFQGFr9G4N+9fH34=");

                // redStripesAmount starts at 0.06. The readable line after it passes color and uv
                // to RedStripes and stores the result back into color.
                filter.addFloatUniform("redStripesAmount", 0.06f) ;
                filter.mainSource.appendDecrypted("color = RedStripes(color, uv);\n");


                // Here appendNoiseHelpers runs before the last block is appended, unlike the other
                // cases, where it directly precedes buildSource.
                filter.appendNoiseHelpers();

                filter.mainSource.appendDecrypted("$E$8PksvUUvmgRyfPQJc2j+zqpJeI2N3xn2xjVNrqH7SweY9XhRr2dqHSk7mwn1aaIFQZ3rtHPJN18+AZoHWxiP1ZJNUNsVJq8SGeYL5M3Rln8NUKqdQjDslI2rtBTjGjhLT5uT8nqRQVGpj7/6jGWy15GYcdSi0BEUVCVC2kGP78RxJaOFKAwml/hou2eja/N4KkPf1ILfQRYZQotOFGEv7LXKOk25S25uFPvsM/3ork4=");
                filter.buildSource();
                return filter;
            }
            // Variant 15 pairs the early addGlowParams values of case 7 with the skyline LUT and
            // the camcorder-style setGlowParams values.
            case 15: {
                FilterPass filter = new FilterPass(activity, programId);

                filter.addGlowParams(0.003f, 0.0018f,1.0F, 1.0F);
                filter.addBaseline();

                // The skyline LUT is set and then applied, with no dot crawl after it.
                filter.setLut(FilterPresets.skyline);
                filter.applyLut();

                filter.setGlowParams(6.0f,1.0f,0.2f,0.6f);

                filter.appendNoiseHelpers();
                filter.buildSource();

                return filter;
            }
            // Same calls as cases 3 and 8 and the default branch.
            case 17: {
                FilterPass filter = new FilterPass(activity, programId);

                filter.addBaseline();

                filter.setLut( FilterPresets.camcorderTint );
                filter.applyLut();
                filter.addDotCrawl();
                filter.setGlowParams(6.0f,1.0f,0.2f,0.6f);

                filter.appendNoiseHelpers();
                filter.buildSource();

                return filter;
            }
            // Variant 22 is the shortest pass: baseline, the LUT the pass already holds, and a cam
            // YIQ pass. It has no noise helpers or glow settings.
            case 22: {
                FilterPass camPass = new FilterPass(activity, programId);

                camPass.addBaseline();
                camPass.applyLut();
                // addCamYiqPass is passed (0.12, 0.1), the same pair most createFilter cases give
                // addToneCurves.
                camPass.addCamYiqPass(0.12f, 0.1f);
                camPass.buildSource();

                return camPass;
            }
            // Every unmatched variant, including those handled only by the other methods, gets the
            // camcorder-tint pass with dot crawl, glow and noise helpers.
            default: {
                FilterPass filter = new FilterPass(activity, programId);

                filter.addBaseline();

                filter.setLut(FilterPresets.camcorderTint);
                filter.applyLut();
                filter.addDotCrawl();
                filter.setGlowParams(6.0f,1.0f,0.2f,0.6f);

                filter.appendNoiseHelpers();
                filter.buildSource();

                return filter;
            }
        }
    }
}
