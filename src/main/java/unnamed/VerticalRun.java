/*
 * Solves a widget's vertical size and position over a graph of dependency nodes. setUpDependencies
 * links startNode, endNode, endDependency and dimensionNode to the parent, the anchor targets and
 * the horizontal run. It uses fixed offsets when the height is already known and pending
 * dependencies otherwise. apply later reads the targets those links created and dispatches height
 * and position once inputs are resolved. reset copies the solved start back into widget.y. clear
 * and resetNodes undo resolution before another pass.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalRun extends WidgetRun {
   /**
    * Third node of the run. The code links it to start at baselineDistance, and clear and
    * resetNodes reset it along with the others.
    */
   public DependencyNode endDependency;
   /**
    * Created in setUpDependencies only when the dimension is still unresolved and the widget
    * hasBaseline. It is then passed as the helper when endDependency is attached to start.
    */
   public RunListener runListener;

   public VerticalRun(ConstraintWidget constraintWidget) {
      super(constraintWidget);
   }

   @Override
   public final void apply(DispatchListener listener) {
      // In this mode the method hands the widget's top and bottom anchors to applyConstraint and
      // skips all node solving below.
      if (Dispatcher.getMode(this.priority) == 3) {
         ConstraintWidget owner = this.widget;
         this.applyConstraint(owner.top, owner.bottom, 1);
      } else {
         BaseDispatcherImpl dimension = this.dimensionNode;
         // The size step runs only when the dimension is ready, not yet resolved, and resolution
         // is 3.
         if (dimension.readyToSolve && !dimension.resolved && this.resolution == 3) {
            ConstraintWidget owner = this.widget;
            int matchDefault = owner.matchConstraintDefaultHeight;
            if (matchDefault != 2) {
               if (matchDefault == 3) {
                  DependencyNode horizontalDimension = owner.horizontalRun.dimensionNode;
                  if (horizontalDimension.resolved) {
                     int ratioSide = owner.dimensionRatioSide;
                     int size;
                     // Example with a horizontal value of 300 and dimensionRatio 2: side 0 gives
                     // 600, sides 1 and -1 give 150, and any other side gives 0.
                     if (ratioSide != -1) {
                        if (ratioSide == 0) {
                           size = (int) (horizontalDimension.value * owner.dimensionRatio + 0.5F);
                        } else if (ratioSide == 1) {
                           size = (int) (horizontalDimension.value / owner.dimensionRatio + 0.5F);
                        } else {
                           size = 0;
                        }
                     } else {
                        size = (int) (horizontalDimension.value / owner.dimensionRatio + 0.5F);
                     }

                     dimension.dispatch(size);
                  }
               }
            } else {
               // Percent mode sizes from the parent's resolved vertical dimension. Example: parent
               // 800 with percent 0.25 gives (int)(200 + 0.5) = 200. Nothing is dispatched while
               // the parent is unresolved or absent.
               ConstraintWidget parent = owner.parent;
               if (parent != null) {
                  DependencyNode parentDimension = parent.verticalRun.dimensionNode;
                  if (parentDimension.resolved) {
                     float percent = owner.matchConstraintPercentHeight;
                     dimension.dispatch((int) (parentDimension.value * percent + 0.5F));
                  }
               }
            }
         }

         DependencyNode start = this.startNode;
         ArrayList startTargets = start.targets;
         if (start.readyToSolve) {
            DependencyNode end = this.endNode;
            ArrayList endTargets = end.targets;
            // Positioning needs both end nodes ready and at least one of start, end or dimension
            // still unresolved.
            if (end.readyToSolve && (!start.resolved || !end.resolved || !dimension.resolved)) {
               if (!dimension.resolved && this.resolution == 3) {
                  ConstraintWidget owner = this.widget;
                  // Here the height becomes the whole span between the first start and end
                  // targets, margins included. Example: targets 100 and 500 with margins 8 and -8
                  // give start 108, end 492 and height 384. The method returns without the bias
                  // step.
                  if (owner.matchConstraintDefaultWidth == 0 && !owner.isInVerticalChain()) {
                     DependencyNode startTarget = (DependencyNode) startTargets.get(0);
                     DependencyNode endTarget = (DependencyNode) endTargets.get(0);
                     int startPos = startTarget.value + start.margin;
                     int endPos = endTarget.value + end.margin;
                     start.dispatch(startPos);
                     end.dispatch(endPos);
                     dimension.dispatch(endPos - startPos);
                     return;
                  }
               }

               // With matchMode 1 the height is the smaller of the available span and
               // dimension.pendingCount. Example: span 300 and limit 250 dispatch 250.
               if (!dimension.resolved && this.resolution == 3 && this.matchMode == 1
                       && startTargets.size() > 0 && endTargets.size() > 0) {
                  DependencyNode startTarget = (DependencyNode) startTargets.get(0);
                  DependencyNode endTarget = (DependencyNode) endTargets.get(0);
                  int startPos = startTarget.value + start.margin;
                  int available = endTarget.value + end.margin - startPos;
                  int limit = dimension.pendingCount;
                  if (available < limit) {
                     dimension.dispatch(available);
                  } else {
                     dimension.dispatch(limit);
                  }
               }

               // Once the height is known, start is placed in the free space by
               // verticalBiasPercent. When both sides point at one node, margins are dropped and
               // bias is forced to 0.5.
               if (dimension.resolved && startTargets.size() > 0 && endTargets.size() > 0) {
                  DependencyNode startTarget = (DependencyNode) startTargets.get(0);
                  DependencyNode endTarget = (DependencyNode) endTargets.get(0);
                  int startPos = startTarget.value;
                  int endPos = endTarget.value;
                  float bias = this.widget.verticalBiasPercent;
                  // Same target on both sides: center without margins
                  if (startTarget == endTarget) {
                     bias = 0.5F;
                  } else {
                     startPos = start.margin + startPos;
                     endPos = end.margin + endPos;
                  }

                  // Example: startPos 100, endPos 500, height 200 and bias 0.3 give (200*0.3) +
                  // 100.5 = 160.5, truncated to 160, so end becomes 360. The +0.5 rounds
                  // non-negative values.
                  start.dispatch((int) ((endPos - startPos - dimension.value) * bias + (startPos + 0.5F)));
                  end.dispatch(start.value + dimension.value);
               }
            }
         }
      }
   }

   @Override
   public final void setUpDependencies() {
      DependencyNode baseline = this.endDependency;
      ConstraintWidget owner = this.widget;
      BaseDispatcherImpl dimension = this.dimensionNode;
      // A measured widget fixes its height up front, which sends the code down the resolved-size
      // branches below.
      if (owner.measured) {
         dimension.dispatch(owner.getHeight());
      }

      ArrayList dependencies = dimension.dependencies;
      ArrayList targets = dimension.targets;
      DependencyNode end = this.endNode;
      DependencyNode start = this.startNode;
      if (!dimension.resolved) {
         ConstraintWidget current = this.widget;
         // resolution is taken from dimensionBehaviors[1] only while the dimension is unresolved.
         // A resolved dimension keeps whatever value was set earlier.
         this.resolution = current.dimensionBehaviors[1];
         if (current.hasBaseline) {
            this.runListener = new RunListener(this);
         }

         int behavior = this.resolution;
         if (behavior != 3) {
            if (behavior == 4) {
               ConstraintWidget parent = this.widget.parent;
               if (parent != null && parent.dimensionBehaviors[1] == 1) {
                  // Under a parent whose behavior is 1, the height is the parent's height minus
                  // both margins. Example: 1000 - 16 - 24 = 960. The end node uses the negated
                  // bottom margin.
                  int height = parent.getHeight() - this.widget.top.getMargin() - this.widget.bottom.getMargin();
                  connectNodes(start, parent.verticalRun.startNode, this.widget.top.getMargin());
                  connectNodes(end, parent.verticalRun.endNode, -this.widget.bottom.getMargin());
                  dimension.dispatch(height);
                  return;
               }
            }

            if (behavior == 1) {
               dimension.dispatch(this.widget.getHeight());
            }
         }
      } else if (this.resolution == 4) {
         ConstraintWidget current = this.widget;
         ConstraintWidget parent = current.parent;
         if (parent != null && parent.dimensionBehaviors[1] == 1) {
            connectNodes(start, parent.verticalRun.startNode, current.top.getMargin());
            connectNodes(end, parent.verticalRun.endNode, -this.widget.bottom.getMargin());
            return;
         }
      }

      boolean dimensionResolved = dimension.resolved;
      // With a known height and a measured widget, each case below makes fixed links and returns.
      // An unmeasured widget with a resolved height falls through to the dependency setup.
      if (dimensionResolved) {
         ConstraintWidget current = this.widget;
         if (current.measured) {
            ConstraintAnchor[] anchors = current.anchors;
            ConstraintAnchor topAnchor = anchors[2];
            ConstraintAnchor topTarget = topAnchor.target;
            // Anchored on both sides: inside a vertical chain only the margins are stored on the
            // nodes. Otherwise both nodes are linked and marked delegateToWidgetRun.
            if (topTarget != null && anchors[3].target != null) {
               if (current.isInVerticalChain()) {
                  start.margin = this.widget.anchors[2].getMargin();
                  end.margin = -this.widget.anchors[3].getMargin();
               } else {
                  DependencyNode topNode = getAnchorNode(this.widget.anchors[2]);
                  if (topNode != null) {
                     connectNodes(start, topNode, this.widget.anchors[2].getMargin());
                  }

                  DependencyNode bottomNode = getAnchorNode(this.widget.anchors[3]);
                  if (bottomNode != null) {
                     connectNodes(end, bottomNode, -this.widget.anchors[3].getMargin());
                  }

                  start.delegateToWidgetRun = true;
                  end.delegateToWidgetRun = true;
               }

               if (this.widget.hasBaseline) {
                  connectNodes(baseline, start, this.widget.baselineDistance);
               }

               return;
            }

            if (topTarget != null) {
               DependencyNode topNode = getAnchorNode(topAnchor);
               if (topNode != null) {
                  connectNodes(start, topNode, this.widget.anchors[2].getMargin());
                  // Anchored only by anchors[2]: end sits the known height below start.
                  connectNodes(end, start, dimension.value);
                  if (this.widget.hasBaseline) {
                     connectNodes(baseline, start, this.widget.baselineDistance);
                  }
               }

               return;
            }

            ConstraintAnchor bottomAnchor = anchors[3];
            if (bottomAnchor.target != null) {
               DependencyNode bottomNode = getAnchorNode(bottomAnchor);
               if (bottomNode != null) {
                  connectNodes(end, bottomNode, -this.widget.anchors[3].getMargin());
                  // Anchored only by anchors[3]: start sits the known height above end.
                  connectNodes(start, end, -dimension.value);
               }

               if (this.widget.hasBaseline) {
                  connectNodes(baseline, start, this.widget.baselineDistance);
               }

               return;
            }

            ConstraintAnchor baselineAnchor = anchors[4];
            if (baselineAnchor.target != null) {
               DependencyNode baselineTarget = getAnchorNode(baselineAnchor);
               if (baselineTarget != null) {
                  connectNodes(baseline, baselineTarget, 0);
                  // Positioned through anchors[4]: endDependency follows that target, and start
                  // sits baselineDistance before it.
                  connectNodes(start, baseline, -this.widget.baselineDistance);
                  connectNodes(end, start, dimension.value);
               }

               return;
            }

            // With none of those anchors, a non-Guideline widget with a parent and no getAnchor(7)
            // target is placed at getY() from the parent's start node.
            if (!(current instanceof Guideline) && current.parent != null && current.getAnchor(7).target == null) {
               ConstraintWidget self = this.widget;
               connectNodes(start, self.parent.verticalRun.startNode, self.getY());
               connectNodes(end, start, dimension.value);
               if (this.widget.hasBaseline) {
                  connectNodes(baseline, start, this.widget.baselineDistance);
               }
            }

            return;
         }
      }

      // An unresolved height with resolution 3 waits on another dimension. In mode 2 that is the
      // parent's vertical dimension. In mode 3 it is this widget's horizontal dimension, but only
      // outside a vertical chain and when matchConstraintDefaultWidth is not also 3.
      if (!dimensionResolved && this.resolution == 3) {
         ConstraintWidget current = this.widget;
         int matchDefault = current.matchConstraintDefaultHeight;
         if (matchDefault != 2) {
            if (matchDefault == 3 && !current.isInVerticalChain()) {
               ConstraintWidget self = this.widget;
               if (self.matchConstraintDefaultWidth != 3) {
                  DependencyNode horizontalDimension = self.horizontalRun.dimensionNode;
                  // The link is two-way: the horizontal node is put in this dimension's targets,
                  // and this dimension in its dependencies. start and end are then listed as
                  // dependents of the dimension.
                  targets.add(horizontalDimension);
                  horizontalDimension.dependencies.add(dimension);
                  dimension.delegateToWidgetRun = true;
                  dependencies.add(start);
                  dependencies.add(end);
               }
            }
         } else {
            ConstraintWidget parent = current.parent;
            if (parent != null) {
               DependencyNode parentDimension = parent.verticalRun.dimensionNode;
               targets.add(parentDimension);
               parentDimension.dependencies.add(dimension);
               dimension.delegateToWidgetRun = true;
               dependencies.add(start);
               dependencies.add(end);
            }
         }
      } else {
         // In every other case the run itself is registered on the dimension node.
         dimension.addDependency(this);
      }

      ConstraintWidget current = this.widget;
      ConstraintAnchor[] anchors = current.anchors;
      ConstraintAnchor topAnchor = anchors[2];
      ConstraintAnchor topTarget = topAnchor.target;
      // Both sides anchored: inside a chain only margins are stored. Otherwise this run is
      // registered on both target nodes and priority is set to 4.
      if (topTarget != null && anchors[3].target != null) {
         if (current.isInVerticalChain()) {
            start.margin = this.widget.anchors[2].getMargin();
            end.margin = -this.widget.anchors[3].getMargin();
         } else {
            DependencyNode topNode = getAnchorNode(this.widget.anchors[2]);
            DependencyNode bottomNode = getAnchorNode(this.widget.anchors[3]);
            if (topNode != null) {
               topNode.addDependency(this);
            }

            if (bottomNode != null) {
               bottomNode.addDependency(this);
            }

            this.priority = 4;
         }

         if (this.widget.hasBaseline) {
            addTarget(baseline, start, 1, this.runListener);
         }
      } else if (topTarget != null) {
         DependencyNode topNode = getAnchorNode(topAnchor);
         if (topNode != null) {
            connectNodes(start, topNode, this.widget.anchors[2].getMargin());
            // end follows start, offset through the dimension node.
            addTarget(end, start, 1, dimension);
            if (this.widget.hasBaseline) {
               addTarget(baseline, start, 1, this.runListener);
            }

            // A positive dimensionRatio with both runs at resolution 3 also makes this dimension
            // wait on the horizontal dimension, with this run as updateDelegate.
            if (this.resolution == 3) {
               ConstraintWidget self = this.widget;
               if (self.dimensionRatio > 0.0F) {
                  WidgetRun horizontalRun = self.horizontalRun;
                  if (horizontalRun.resolution == 3) {
                     horizontalRun.dimensionNode.dependencies.add(dimension);
                     targets.add(this.widget.horizontalRun.dimensionNode);
                     dimension.updateDelegate = this;
                  }
               }
            }
         }
      } else {
         ConstraintAnchor bottomAnchor = anchors[3];
         if (bottomAnchor.target != null) {
            DependencyNode bottomNode = getAnchorNode(bottomAnchor);
            if (bottomNode != null) {
               connectNodes(end, bottomNode, -this.widget.anchors[3].getMargin());
               // Anchored only by anchors[3]: start follows end with factor -1 through the
               // dimension node.
               addTarget(start, end, -1, dimension);
               if (this.widget.hasBaseline) {
                  addTarget(baseline, start, 1, this.runListener);
               }
            }
         } else {
            ConstraintAnchor baselineAnchor = anchors[4];
            if (baselineAnchor.target != null) {
               DependencyNode baselineTarget = getAnchorNode(baselineAnchor);
               if (baselineTarget != null) {
                  connectNodes(baseline, baselineTarget, 0);
                  addTarget(start, baseline, -1, this.runListener);
                  addTarget(end, start, 1, dimension);
               }
            } else if (!(current instanceof Guideline)) {
               ConstraintWidget parent = current.parent;
               if (parent != null) {
                  // With no anchors, start is offset from the parent's start node by getY(). The
                  // same ratio coupling as above is then added.
                  connectNodes(start, parent.verticalRun.startNode, current.getY());
                  addTarget(end, start, 1, dimension);
                  if (this.widget.hasBaseline) {
                     addTarget(baseline, start, 1, this.runListener);
                  }

                  if (this.resolution == 3) {
                     ConstraintWidget self = this.widget;
                     if (self.dimensionRatio > 0.0F) {
                        WidgetRun horizontalRun = self.horizontalRun;
                        if (horizontalRun.resolution == 3) {
                           horizontalRun.dimensionNode.dependencies.add(dimension);
                           targets.add(this.widget.horizontalRun.dimensionNode);
                           dimension.updateDelegate = this;
                        }
                     }
                  }
               }
            }
         }
      }

      // A dimension with no targets has nothing to wait for, so it is marked ready to solve.
      if (targets.size() == 0) {
         dimension.readyToSolve = true;
      }
   }

   @Override
   public final void reset() {
      DependencyNode start = this.startNode;
      if (start.resolved) {
         // Only a resolved start is written back; otherwise widget.y keeps its previous value.
         this.widget.y = start.value;
      }
   }

   @Override
   public final void clear() {
      // Drops the run group and clears all four nodes.
      this.runGroup = null;
      this.startNode.clear();
      this.endNode.clear();
      this.endDependency.clear();
      this.dimensionNode.clear();
      this.resolved = false;
   }

   @Override
   public final boolean supportsWrapComputation() {
      // Wrap computation is refused only when resolution is 3 and matchConstraintDefaultHeight is
      // non-zero.
      return this.resolution != 3 || this.widget.matchConstraintDefaultHeight == 0;
   }

   /**
    * Unlike clear, this keeps runGroup and does not clear dimensionNode's lists; the dimension is
    * only marked unresolved.
    */
   public final void resetNodes() {
      this.resolved = false;
      DependencyNode start = this.startNode;
      start.clear();
      start.resolved = false;
      DependencyNode end = this.endNode;
      end.clear();
      end.resolved = false;
      DependencyNode baseline = this.endDependency;
      baseline.clear();
      baseline.resolved = false;
      this.dimensionNode.resolved = false;
   }

   @Override
   public final String toString() {
      // A null debugName is appended as the text "null".
      StringBuilder builder = new StringBuilder();
      builder.append("VerticalRun ");
      builder.append(this.widget.debugName);
      return builder.toString();
   }
}
